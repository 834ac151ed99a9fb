/*
 * Holds an optional error text and an optional URL list, which Gson reads from the JSON key
 * urlList; asText renders both into one line.
 */
package fortuna.vegas.android.data.model.retrofit.response

import com.google.gson.annotations.SerializedName

data class GameUrlTemplate(
    val errorText: String?,
    @field:SerializedName("urlList")        val urls: List<GameUrls>?
) {
    fun asText(): String {
        val tmpUrl = if (urls.isNullOrEmpty()) {
            "null"
        } else {
            // Only the first entry is shown; a missing list, an empty list or a null url all print
            // "null".
            urls.first().url ?: "null"
        }
        return "Response(error_message=$errorText, url=$tmpUrl)"
    }
}
