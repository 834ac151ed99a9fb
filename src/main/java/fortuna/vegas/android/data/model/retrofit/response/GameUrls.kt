/*
 * Holds one optional URL, null by default.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class GameUrls(
    var url: String? = null
)
