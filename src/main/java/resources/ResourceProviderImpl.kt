/*
 * Keeps the current user in one volatile field with no persistence, so getUser returns null until
 * setUser is called.
 */
package resources

import el.ResourceProvider

/**
 * The ResourceProvider singleton that LoggingModule registers: the logged-in player, in memory.
 */
class ResourceProviderImpl : ResourceProvider {
    @Volatile
    private var user: ResourceProvider.User? = null

    override fun getUser(): ResourceProvider.User? = user

    override fun setUser(user: ResourceProvider.User?) {
        this.user = user
    }
}
