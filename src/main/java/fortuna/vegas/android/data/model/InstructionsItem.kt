/*
 * Pairs an image string with the value Gson reads from JSON key "apk/ipa".
 */
package fortuna.vegas.android.data.model

import com.google.gson.annotations.SerializedName

data class InstructionsItem(
  @SerializedName("apk/ipa")
  var apk: String,
  var image: String
)
