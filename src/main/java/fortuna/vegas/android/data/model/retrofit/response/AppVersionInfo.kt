/*
 * Holds version data read from a response; @Keep protects it from code shrinking.
 */
package fortuna.vegas.android.data.model.retrofit.response

import androidx.annotation.Keep

@Keep
class AppVersionInfo(
    val actualVersion : String,
    val description: String,
    val url: String,
    val lastMandatoryVersion: String,
    val optional: Boolean,
)
