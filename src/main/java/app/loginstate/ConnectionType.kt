/*
 * An enum of four states, so an exhaustive when over it needs all four branches, NOT_CONNECTED
 * included.
 */
package app.loginstate

/**
 * The transport of the active network, as ContextStore reads it.
 */
enum class ConnectionType {
    WIFI,
    CELLULAR,
    UNKNOWN,
    NOT_CONNECTED,
}
