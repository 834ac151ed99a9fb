/*
 * Holds one optional URL, which Gson reads from the JSON key "1".
 */
package fortuna.vegas.android.data.model.retrofit.response

import com.google.gson.annotations.SerializedName

class UrlHolder(
    @field:SerializedName("1")
    var url: String? = null
)
