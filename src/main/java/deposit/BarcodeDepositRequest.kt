package deposit

/**
 * Request body for a deposit made with a barcode.
 */
internal data class BarcodeDepositRequest(
    val barcode: String,
    val channel: String
)
