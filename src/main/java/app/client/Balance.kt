/*
 * Holds one balance entry, whose type tag and currency are fixed and whose amount can change in
 * place.
 */
package app.client

data class Balance(
    var amount: Double,
    val currencyCode: String,
    val type: String
)
