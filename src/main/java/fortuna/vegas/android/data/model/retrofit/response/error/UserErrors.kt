/*
 * Holds one user-facing error message, kept intact by @Keep through code shrinking.
 */
package fortuna.vegas.android.data.model.retrofit.response.error

import androidx.annotation.Keep

@Keep
data class UserErrors(
  val message: String
)
