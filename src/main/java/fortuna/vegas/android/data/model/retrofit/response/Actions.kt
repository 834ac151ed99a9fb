/*
 * Describes one action by its type, with an optional player message and URL.
 */
package fortuna.vegas.android.data.model.retrofit.response

import androidx.annotation.Keep

@Keep
data class Actions(
    val actionType: String,
    val playerMessage: String? = null,
    val url: String? = null
)
