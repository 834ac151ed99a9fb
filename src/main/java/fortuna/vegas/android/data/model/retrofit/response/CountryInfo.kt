/*
 * Holds a country name and an optional country code, both mutable.
 */
package fortuna.vegas.android.data.model.retrofit.response

class CountryInfo(
    var country: String,
    var countryCode: String?
)
