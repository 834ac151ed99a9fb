/*
 * Holds one notification from a socket as a type, a metadata header and a body, with the type read
 * from JSON through Gson annotations.
 */
package fortuna.vegas.android.data.model

import com.google.gson.annotations.SerializedName

data class InAppSocketNotification(
  val type: NotificationType,
  val header: Header,
  val body: Body
) {
  enum class NotificationType {
    /**
     * Gson matches the JSON value to this constant by the string given in the annotation.
     */
    @SerializedName("LOGOUT")
    LOGOUT,

    @SerializedName("BALANCE")
    BALANCE
  }

  data class Header(
    val name: String,
    val origin: String,
    val uuid: String,
    val version: String,
    val created: String,
    val timeStamp: String,
    val brand: String,
    val locale: String,
    val channels: List<String>,
    val recipients: List<Any>
  )

  /**
   * Every body field may be null, so callers must check each one before use.
   */
  data class Body(
    val message: String?,
    val timestamp: String?,
    val balanceUpdates: List<BalanceUpdate>?
  ) {
    data class BalanceUpdate(
      val currencyCode: String,
      val amount: String,
      val balanceName: String
    )
  }
}
