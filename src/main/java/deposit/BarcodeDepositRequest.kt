/*
 * Holds the barcode and channel sent for a barcode deposit.
 */
package deposit

data class BarcodeDepositRequest(
    val barcode: String,
    val channel: String
)
