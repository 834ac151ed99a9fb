/*
 * fromValue turns a null or unmatched value into UNKNOWN: "pending" gives PENDING, and "settled"
 * gives UNKNOWN.
 */
package transaction

/**
 * State of one transaction in the history; a status the app does not know is read as UNKNOWN.
 */
enum class TransactionStatus {
    PENDING,
    UNKNOWN;

    companion object {
        /** Matches the server value against the constant names, ignoring case. */
        fun fromValue(value: String?): TransactionStatus =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
