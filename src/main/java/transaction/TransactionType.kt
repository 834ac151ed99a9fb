/*
 * Only WITHDRAW exists, so TransactionTypeAdapter reads any other name as null.
 */
package transaction

/**
 * Kind of transaction asked for in a transaction history request.
 */
enum class TransactionType {
    WITHDRAW,
}
