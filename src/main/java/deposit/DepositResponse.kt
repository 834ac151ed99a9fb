/*
 * Describes a deposit outcome; both fields are nullable, so either may be absent.
 */
package deposit

data class DepositResponse(
    val success: Boolean?,
    val message: DepositError?
)
