/*
 * Keeps the current collections in memory and answers every lookup by id from that list.
 * fetchCollections fills it from the themes call. It drops hidden-production entries unless hidden
 * production mode is on, and it drops any entry whose name contains "iOS". Until that fetch or
 * setCollections has run, lookups give null, empty strings or empty lists. refresh and reload
 * start the same background load, which turns the list into categories and hands them back on the
 * main thread.
 */
package app.catalog

import app.loginstate.handleResult
import app.localization.TranslationStore
import app.network3.GameRepository
import app.source.ConfigSource
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.CollectionItem
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.data.model.entity.GameEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CollectionRepository : KoinComponent, ConfigSource {

    private val collectionsApi: GameRepository by inject()
    private val persistence: DataPersistence by inject()
    private val gameApi: GamesRepository by inject()

    /**
     * Replaced as a whole by setCollections; all the lookups below read this field.
     */
    private var collections: List<CollectionItem> = listOf()

    fun findCollection(collectionId: String): CollectionItem? {
        return collections.find { it.id == collectionId }
    }

    fun getCollectionName(id: String): String {
        return collections.find {
            it.id == id
        }?.name ?: ""
    }

    fun getCollections(): List<CollectionItem> {
        return collections
    }

    fun findCollections(collectionsIds: List<String>): List<CollectionItem> {
        return collectionsIds.mapNotNull {
            findCollection(it)
        }
    }

    override fun isEmpty(): Boolean {
        return collections.isEmpty()
    }

    fun isHiddenCollection(id: String?): Boolean {
        return if (id == null) {
            true
        } else {
            // An id that is not in the list counts as hidden, just as a null id does.
            findCollection(id)?.hiddenProd ?: true
        }
    }

    fun setCollections(collections: List<CollectionItem>) {
        CollectionRepository.collections = collections
    }

    suspend fun fetchCollections(block: (Any?) -> Unit) {
        // On success the callback is never called; with no connection it gets the translated
        // message, and on any other error it gets null.
        collectionsApi.fetchThemes().handleResult(
            onSuccess = {
                val visible = if (persistence.isHiddenProductionMode()) {
                    it
                } else {
                    it.filter { collectionItem ->
                        !collectionItem.hiddenProd
                    }
                }
                // Collections meant for iOS are never shown here
                setCollections(visible.filter { collectionItem ->
                    !collectionItem.name.contains("iOS")
                })
            },
            onConnectionUnavailable = {
                block(TranslationStore.translate("main.connection.unavailable"))
            },
            onError = {
                block(null)
            }
        )
    }

    fun getGameIds(collectionId: String, limit: Int = Int.MAX_VALUE): List<String> {
        val collection = this.findCollection(collectionId)
        // limit keeps the first n ids in their stored order, and an unknown collection id gives an
        // empty list.
        return collection?.gameIds?.take(limit) ?: emptyList()
    }

    fun refresh(block: (List<GameCategoryItem>) -> Unit) {
        launchLoad(block)
    }

    fun reload(block: (List<GameCategoryItem>) -> Unit) {
        launchLoad(block)
    }

    // Keeps only the game ids that have a loaded game and updates each category's count
    private fun launchLoad(block: (List<GameCategoryItem>) -> Unit) {
        (CoroutineScope(Job() + Dispatchers.IO)).launch {
            // Mapped once at the start of the coroutine, so a later setCollections does not change
            // the categories of this run.
            val categories = getCollections().map(CollectionItem::toGameCategoryItem)
            categories.forEach {
                val loadGames = gameApi.loadGames(it.gameIds)
                val ids = loadGames.map(GameEntity::id)
                it.gameIds = it.gameIds.filter { id -> id in ids }
                // Loads games again for the filtered ids, for example ids [a, b, c] with only a
                // and c loaded give gameIds [a, c] and a count of 2.
                it.count = (gameApi.loadGames(it.gameIds)).size
            }
            // The callback runs on the main thread only after every category has been filtered and
            // counted.
            withContext(Dispatchers.Main) {
                block(categories)
            }
        }
    }

    fun containsCollection(id: String?): Boolean {
        // A null id gives false.
        return id?.let { collections.map { it.id }.contains(id) } ?: false
    }
}
