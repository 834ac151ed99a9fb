/*
 * Stores and returns the current player as a User value, or null when no player is set.
 */
package el

/**
 * Holds the logged-in player, whom the app's analytics events name: the session sets it when the
 * login or a client refresh brings the player and clears it with the client; null for a guest.
 */
interface ResourceProvider {
    /** The logged-in player: the client id and the user name. */
    data class User(val clientID: Long, val username: String)

    fun getUser(): User?

    fun setUser(user: User?)
}
