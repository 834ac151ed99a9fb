/*
 * Holds one cross-sell entry; Gson fills apk from the JSON key "apk/ipa".
 */
package fortuna.vegas.android.data.model

import com.google.gson.annotations.SerializedName

data class CrossSellItem(
    @SerializedName("apk/ipa")
    var apk: String,
    var image: String,
    var updateViaGooglePlay: Boolean,
    val crossellLogo: String = "",
    val crossellImage: String = ""
)
