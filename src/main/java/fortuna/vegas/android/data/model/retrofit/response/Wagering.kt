/*
 * Holds a wagering amount as text and its currency code, both optional.
 */
package fortuna.vegas.android.data.model.retrofit.response

import androidx.annotation.Keep

@Keep
data class Wagering(
    var amount : String? =null,
    var currencyCode : String? = null
)
