/*
 * Callbacks only: the implementer decides how closing and deeplinks are carried out.
 */
package app.config

/**
 * Navigation out of the notifications hub: closing it, or following a notification's link.
 */
interface AppConfig {
    fun close()

    fun navigateTo(deeplink: String)
}
