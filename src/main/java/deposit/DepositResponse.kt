package deposit

/**
 * Both fields are nullable, so a missing success must not read as true.
 */
internal data class DepositResponse(
    val success: Boolean?,
    val message: DepositError?
)
