/*
 * Mutable record of a banner's id and deeplink, plus optional phase, deposit count and
 * age-verification values.
 */
package fortuna.vegas.android.data.model

data class LocalBanner(
    var bannerId: String,
    var deeplink: String,
    var phase: String?,
    var depositCount: Int?,
    var ageVerification: String?
)
