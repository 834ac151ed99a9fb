/*
 * Keeps translated strings in a database table and serves them from an in-memory map keyed by key
 * and language. startLoading seeds the table from bundled properties files on first run, then
 * syncTranslations copies every stored row into the map. refresh downloads translations, inserts
 * them, stores the server timestamp and syncs again. All writers go through the database, and the
 * map is replaced rather than edited, so translate reads either the old or the new snapshot. The
 * loaded LiveData goes false when loading starts and true after each snapshot is published.
 */
package app.localization

import android.content.Context
import androidx.lifecycle.MutableLiveData
import market.MarketConfig
import app.loginstate.handleResult
import app.loginstate.joinWithComma
import app.loginstate.postToMainThread
import app.loginstate.toLowerCaseDefault
import app.navigation.StringIds
import app.network3.GameRepository
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.Language
import fortuna.vegas.android.data.model.entity.TranslationEntity
import fortuna.vegas.android.data.model.getDefault
import fortuna.vegas.android.data.model.getNonDefault
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException
import java.io.InputStreamReader
import java.util.Properties
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TranslationStore : KoinComponent {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: TranslationStore get() = this

    private val database: AppDatabase by inject()
    private val persistence: DataPersistence by inject()
    private val api: GameRepository by inject()
    private val repository: MarketConfig by inject()


    /**
     * Keys are "<key>.<language>", e.g. "home.title.en"; setTranslations reassigns the whole map
     * instead of mutating it.
     */
    private var translations: Map<String, String> = emptyMap()
    /**
     * Posted false at the start of startLoading and true after every setTranslations, so observers
     * can wait for a snapshot.
     */
    private val loaded = MutableLiveData<Boolean>()
    private val loadMutex = Mutex()
    private var lastUpdate: Long = 0L
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later startLoading calls
     * still run; all work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Seeding must finish before syncTranslations reads the table, otherwise a first run would
     * publish an empty map. lastUpdate keeps the persisted timestamp only when the table already
     * had rows; a freshly seeded table sets it to 0.
     */
    fun startLoading(context: Context) = scope.launch {
        loaded.postValue(false)
        val shouldContinue = context.loadFromResources()
        lastUpdate = if (shouldContinue) readPersistedTimestamp() else 0L
        syncTranslations()
    }

    /**
     * Inserts one row per server key for a single language; keys without the prefix are skipped
     * and null values become empty strings. A null or empty map inserts nothing, while a map whose
     * keys are all skipped still calls insertAll with an empty list.
     */
    private suspend fun buildLanguageEntries(map: Map<String, String>?, prefix: String, language: Language) {
        if (map.isNullOrEmpty()) return
        val entries = ArrayList<TranslationEntity>(map.size)
        val keys = map.keys.iterator()
        while (keys.hasNext()) {
            val key = keys.next()
            val trimmed = key.stripKeyPrefix(prefix) ?: continue
            val translation = map[key] ?: ""
            entries.add(TranslationEntity(trimmed, translation, language.key))
        }
        database.dao.insertAll(entries)
    }

    /**
     * The map shape is key to (locale to text), e.g. {"mobile.android.vegas.home.title": {"en":
     * "Home", "cs": ""}} yields only the row ("home.title", "Home", "en") because empty texts are
     * dropped. The list capacity is just a starting size, since one key can add several rows.
     */
    private suspend fun buildNestedEntries(map: Map<String, Map<String, String>>?, prefix: String) {
        if (map.isNullOrEmpty()) return
        val entries = ArrayList<TranslationEntity>(map.size)
        val keys = map.keys.iterator()
        while (keys.hasNext()) {
            val key = keys.next()
            val trimmed = key.stripKeyPrefix(prefix) ?: continue
            val translations = map[key] ?: continue
            val locales = translations.keys.iterator()
            while (locales.hasNext()) {
                val locale = locales.next()
                val translation = translations[locale].orEmpty()
                if (translation.isNotEmpty()) {
                    val entity = TranslationEntity(trimmed, translation, locale)
                    entries.add(entity)
                }
            }
        }
        database.dao.insertAll(entries)
    }

    /**
     * When two rows share key and language, the later one in the list wins.
     */
    private fun toTranslationMap(list: List<TranslationEntity>): Map<String, String> {
        val map = HashMap<String, String>(list.size)
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val entity = iterator.next()
            val key = "${entity.key}.${entity.language}"
            map[key] = entity.translation
        }
        return map
    }

    private fun setTranslations(list: List<TranslationEntity>?) {
        // A null list publishes an empty map, so translate then falls back for every key.
        translations = list?.let { toTranslationMap(it) } ?: HashMap<String, String>(0)
        loaded.postToMainThread(true)
    }

    private fun readPersistedTimestamp(): Long {
        return persistence.translationsTimestamp
    }

    /**
     * Uses the language currently held in persistence, so a language switch takes effect without
     * re-syncing, provided rows for that language were loaded.
     */
    fun translate(key: String): String =
        translations["$key.${persistence.language}"] ?: (
            if ("store".toLowerCaseDefault().contains("store")) "" else "Missing Translation")

    /**
     * Seeds the database from the bundled raw resources when it holds no translations yet.
     * Returns true when translations were already stored, false otherwise or on read failure.
     */
    private suspend fun Context.loadFromResources(): Boolean {
        // Both streams are opened before the try so the finally closes them on every path,
        // including when the table is already filled.
        val inputStream = resources.openRawResource(StringIds.translationsRaw)
        val fallbackStream = resources.openRawResource(StringIds.translationsFallbackRaw)
        return try {
            // Any single stored row counts as already seeded; the bundled files are read only into
            // an empty table.
            val existing = database.dao.getAll().firstOrNull()
            if (existing != null) true else {
                val properties = Properties()
                properties.load(InputStreamReader(inputStream, "UTF-8"))
                val defaultLang = repository.market.getDefault()
                saveProperties(properties, "mobile.android.vegas", defaultLang.key)
                // The fallback file is stored under the non-default language only if
                // updateLanguages calls the other callback; properties is cleared first so
                // default-language keys are not saved again under that language.
                repository.updateLanguages(
                    default = { },
                    other = {
                        properties.clear()
                        properties.load(InputStreamReader(fallbackStream, "UTF-8"))
                        saveProperties(properties, "mobile.android.vegas", repository.market.getNonDefault().key)
                    }
                )
                false
            }
        } catch (e: IOException) {
            false
        } finally {
            try {
                withContext(Dispatchers.IO) {
                    inputStream.close()
                    fallbackStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Properties keys and values are Objects, so both go through toString; the !! relies on the
     * keys coming from the same Properties.
     */
    private suspend fun saveProperties(properties: Properties, prefix: String, language: String) {
        val size = properties.size
        val entries = ArrayList<TranslationEntity>(size)
        val keys = properties.keys
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            val trimmed = element.toString().stripKeyPrefix(prefix) ?: continue
            val translation = properties[element]!!.toString()
            entries.add(TranslationEntity(trimmed, translation, language))
        }
        database.dao.insertAll(entries)
    }

    /**
     * Removes the prefix plus the one separator after it, e.g. "mobile.android.vegas.home.title"
     * becomes "home.title"; keys not starting with the prefix give null and callers skip them.
     */
    private fun String.stripKeyPrefix(prefix: String): String? =
        if (this.startsWith(prefix)) this.substring(prefix.length + 1) else null

    /**
     * Each callback requests everything since 0, stores the rows, saves the server timestamp (0
     * when the body is null) and resyncs the map. A failed request is thrown as a
     * CancellationException whose message comes from translate in the current language; coroutines
     * treat that exception as cancellation rather than failure.
     */
    suspend fun refresh() {
        repository.updateLanguages(
            default = { language ->
                api.fetchTranslations(0L, "mobile.android.vegas").handleResult(
                    onSuccess = {
                        buildLanguageEntries(
                            it?.translations,
                            "mobile.android.vegas",
                            language
                        )
                        persistence.translationsTimestamp = it?.timestamp ?: 0L
                        syncTranslations()
                    },
                    onError = {
                        throw CancellationException(translate("generic.error"))
                    }
                )
            },
            other = { languages ->
                api.fetchLocalizedTranslations(
                    0L,
                    "mobile.android.vegas",
                    languages.map { it.key }.joinWithComma()

                ).handleResult(
                    onSuccess = {
                        buildNestedEntries(it?.translations, "mobile.android.vegas")
                        persistence.translationsTimestamp = it?.timestamp ?: 0L
                        syncTranslations()
                    },
                    onError = {
                        throw CancellationException(translate("generic.error"))
                    }
                )
            })
    }

    /**
     * The mutex serialises reading the database and swapping the map, so overlapping syncs from
     * startup and refresh publish whole snapshots; an exception from the DAO releases it too.
     */
    suspend fun syncTranslations() = loadMutex.withLock {
        val items = database.dao.getAll()
        setTranslations(items)
    }
}
