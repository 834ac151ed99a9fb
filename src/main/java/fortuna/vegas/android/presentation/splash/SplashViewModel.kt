/*
 * Runs the splash screen as one coroutine per run. checkForUpdates loads the configuration and
 * stops at maintenance or at a newer version. Otherwise continueStart checks the country and
 * preloads the data on the IO dispatcher. Every outcome goes through emit, which logs it and posts
 * it to state. The loaded configuration is kept for getConfigString and saveDeviceIdentity.
 */
package fortuna.vegas.android.presentation.splash

import analytics.LogSink
import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.FavoritesCache
import app.catalog.ProductCache
import app.catalog.ProductRepository
import app.config.UserProfile
import app.localization.TranslationStore
import app.loginstate.handleResult
import app.network3.GameRepository
import app.network3.ProfileRepository
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.AppConfig
import fortuna.vegas.android.data.model.retrofit.response.AppVersionInfo
import fortuna.vegas.android.data.model.retrofit.response.CountryInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The start checks behind the splash screen, in order: the app configuration (a failed load is a
 * Failure), maintenance, a newer version, the country, then the catalogue and translations are
 * preloaded and the splash may proceed. Each outcome is one [SplashState].
 */
class SplashViewModel(
    private val context: Context,
    private val userProfile: UserProfile,
    private val dataPersistence: DataPersistence,
    private val api: GameRepository,
    private val profileRepository: ProfileRepository,
    private val gamesRepository: GamesRepository,
    private val logger: LogSink,
) : ViewModel() {

    sealed class SplashState {
        object Proceed : SplashState()
        data class ShowMaintenance(val isPlanned: Boolean) : SplashState()
        data class Failure(val message: String?) : SplashState()
        data class NewVersionInfo(val message: String, val isMandatory: Boolean, val url: String) : SplashState()
        object Unavailable : SplashState()
    }

    private val mutableState = MutableLiveData<SplashState>()
    val state: LiveData<SplashState> = mutableState

    /**
     * Null until a run has loaded the configuration; until then saveDeviceIdentity only stores the
     * device id.
     */
    private var config: AppConfig? = null
    private var checks: Job? = null

    /** Runs the start checks; a run still going on is not started twice. */
    fun checkForUpdates() {
        // A run that has finished, or has never started, leaves this false, so the checks can run
        // again after a Failure.
        if (checks?.isActive == true) return
        checks = viewModelScope.launch {
            // The stored (or bundled) texts, which the dialogs of the checks below show; they load
            // while the configuration is asked for.
            val texts = TranslationStore.startLoading(context)
            // A null configuration, however the load failed, ends the run as a Failure with no
            // message.
            val loaded = userProfile.loadSettings(null) as AppConfig?
            texts.join()
            if (loaded == null) return@launch emit(SplashState.Failure(null))
            config = loaded
            val maintenance = loaded.maintenance.orEmpty()
            // toBoolean is true only for "true" in any letter case, so a missing or different
            // value means no maintenance.
            if (maintenance[MAINTENANCE_ACTIVE].toBoolean()) {
                return@launch emit(SplashState.ShowMaintenance(maintenance[MAINTENANCE_PLANNED].toBoolean()))
            }
            var update: SplashState? = null
            // Only a successful fetch can set update; when the version check fails, the start goes
            // on.
            api.fetchVersionInfo().handleResult(onSuccess = { update = updateState(it) })
            update?.let { return@launch emit(it) }
            continueStart(loaded)
        }
    }

    /** The page the geo dialog offers instead of the app; empty when the configuration has none. */
    fun getConfigString(): String = config?.geoLocation?.get(GEO_WEB_URL).orEmpty()

    /** The optional update was skipped: the device keeps its identity and the start goes on. */
    fun saveDeviceIdentity() {
        dataPersistence.setDeviceId(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        val loaded = config ?: return
        // The new job replaces checks, so checkForUpdates does not start a second run while this
        // one is going.
        checks = viewModelScope.launch { continueStart(loaded) }
    }

    private suspend fun continueStart(loaded: AppConfig) {
        if (!isCountryAvailable(loaded)) return emit(SplashState.Unavailable)
        // The catalogue goes to the database, which Room keeps off the main thread.
        val error = withContext(Dispatchers.IO) { preload() }
        // A failure with an empty message becomes Failure(null), the same state as a failed
        // configuration load.
        emit(if (error == null) SplashState.Proceed else SplashState.Failure(error.ifEmpty { null }))
    }

    /**
     * A newer version than this one is offered; it is mandatory when this version is below the
     * last mandatory one or the server marks the newer one as not optional.
     */
    private fun updateState(info: AppVersionInfo): SplashState? {
        val current = userProfile.versionName.orEmpty()
        // For example, actual "2.4" against current "2.3.9" compares 4 with 3 and returns 1, so an
        // update is offered; an equal or older version returns null. A missing version name
        // compares as all zeros.
        if (compareVersions(info.actualVersion, current) <= 0) return null
        // For example, an optional "2.4" whose last mandatory version is "2.3.10" is mandatory
        // against "2.3.9", since 10 is above 9.
        val mandatory = !info.optional || compareVersions(info.lastMandatoryVersion, current) > 0
        return SplashState.NewVersionInfo(info.description, mandatory, info.url)
    }

    /** The country check runs only when the configuration names its service and the allowed countries. */
    private suspend fun isCountryAvailable(loaded: AppConfig): Boolean {
        val geo = loaded.geoLocation.orEmpty()
        val url = geo[GEO_URL] ?: return true
        // The list "de, at" becomes DE and AT; the device's country code is upper-cased too, so
        // the match ignores letter case.
        val allowed = geo[GEO_COUNTRIES]?.split(",")?.map { it.trim().uppercase() } ?: return true
        var available = true
        // A failed lookup leaves the country allowed, while a response with no country code is
        // rejected.
        profileRepository.fetchProfile(url).handleResult(onSuccess = {
            available = (it as CountryInfo).countryCode?.uppercase() in allowed
        })
        return available
    }

    /**
     * Loads the server's translations and the catalogue. Returns null when all of it loaded, else the first
     * error message (empty when the failure had none).
     */
    private suspend fun preload(): String? {
        var error: String? = null
        // Only the first error is kept, and an error that is not a String is stored as empty; the
        // loads after an error still run.
        val onError: (Any?) -> Unit = { if (error == null) error = (it as? String).orEmpty() }
        // The server's translations replace the bundled ones; a failed load ends in its message.
        try {
            TranslationStore.refresh()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e.message)
        }
        CategoryRepository.fetchCategories(onError)
        CollectionRepository.fetchCollections(onError)
        app.catalog.GameRepository.loadProviders(onError)
        ProductRepository.loadProducts(onError)
        ProductCache.refresh()
        FavoritesCache.reload()
        gamesRepository.fetchRemoteGames(onError)
        // The hierarchy is filled last, after the calls above for categories, collections,
        // providers, products and games.
        app.catalog.GameRepository.fillGameHierarchy()
        logger.log("splash", if (error == null) "catalogue loaded" else "catalogue failed: $error")
        return error
    }

    private fun emit(state: SplashState) {
        logger.log("splash", state.toString())
        // postValue delivers on the main thread; when several values are posted before delivery,
        // only the last one is seen.
        mutableState.postValue(state)
    }

    companion object {
        const val MAINTENANCE_ACTIVE = "active"
        const val MAINTENANCE_PLANNED = "planned"
        const val GEO_URL = "url"
        const val GEO_COUNTRIES = "countries"
        const val GEO_WEB_URL = "webUrl"

        /** Compares dotted versions number by number; a missing part counts as 0. */
        fun compareVersions(first: String, second: String): Int {
            // Parts that are not numbers count as 0, so "2.a.1" reads as 2, 0, 1.
            val a = first.split(".").map { it.trim().toIntOrNull() ?: 0 }
            val b = second.split(".").map { it.trim().toIntOrNull() ?: 0 }
            // The shorter list is padded with 0, so "1.2" and "1.2.0" compare as equal.
            for (i in 0 until maxOf(a.size, b.size)) {
                val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            return 0
        }
    }
}
