/*
 * Holds a nullable map of string keys to string values from a response.
 */
package feg.android.lib.myaccount.data.model.retrofit

import androidx.annotation.Keep

@Keep
data class NewUrlTemplateResponse(
    val urls: Map<String, String>?,
)
