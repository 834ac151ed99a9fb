/*
 * Names the three categories a failed network call falls into.
 */
package app.network

/**
 * Kind of a failed network call, as the safe calls classify the thrown error.
 */
enum class ErrorKind {
    CONNECTION_ERROR,
    HTTP_ERROR,
    UNKNOWN_ERROR,
}
