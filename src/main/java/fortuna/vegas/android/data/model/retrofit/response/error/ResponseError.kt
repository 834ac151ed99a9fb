/*
 * Describes a failed request response, with optional extra details about the service error.
 */
package fortuna.vegas.android.data.model.retrofit.response.error

data class ResponseError(
  val additionalInformation: AdditionalInformation?,
  val error: String,
  val message: String,
  val path: String,
  val requestId: String,
  val status: Int,
  val timestamp: String
)
