/*
 * Implementers get a single callback with no arguments, so the logout carries no reason.
 */
package socket

/** Told by the notification socket when the server has logged the user out. */
interface SocketListener {
    fun onLogout()
}
