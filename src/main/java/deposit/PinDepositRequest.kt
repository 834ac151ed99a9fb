/*
 * Holds the PIN, control number and channel sent for a PIN deposit.
 */
package deposit

data class PinDepositRequest(
    val pin: String,
    val controlNumber: String,
    val channel: String
)
