package fortuna.vegas.android.data.model

import le.c_2

/**
 * Both properties are var, so they can change after construction.
 */
data class InstructionsItem(
  @c_2("apk/ipa")
  var apk: String,
  var image: String
)
