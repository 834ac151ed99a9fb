package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * Cache the get features of client.
 */
internal class GateKeeperCache {

    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Get all the features of the client.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Null means nothing was ever stored for this appId, while an empty list means an empty
        // set was stored.
        val gateKeeperList = cache[appId]
        return if (gateKeeperList == null) null
        else ArrayList<GateKeeper>(gateKeeperList.size).apply {
            // Copies into a fresh list, so callers never hold the live map; order follows the map,
            // not insertion.
            gateKeeperList.forEach { this += it.value }
        }
    }

    /**
     * Add the features of the client to the cache.
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Builds a whole new map and swaps it in, so readers see the old set or the new one, never
        // a mix. Duplicate names keep the last entry.
        ConcurrentHashMap<String, GateKeeper>().apply {
            gateKeeperList.forEach { put(it.name, it) }
        }.also { cache[appId] = it }
    }
}
