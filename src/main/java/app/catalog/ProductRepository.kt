/*
 * Holds carousel products fetched from GameRepository in a shared in-memory list and answers id
 * lookups filtered by the current session. loadProducts replaces the whole list only on success,
 * so lookups before then find nothing. A lost connection reports a translated message, and other
 * errors report null. Persistence and repository are resolved lazily from Koin on first use.
 */
package app.catalog

import app.config3.LoginFilter
import app.loginstate.handleResult
import app.localization.TranslationStore
import app.network3.GameRepository
import app.source.ConfigSource
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.CarouselItem
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object ProductRepository : KoinComponent, ConfigSource {
	private val persistenceDelegate =
		lazy<DataPersistence>(KoinPlatformTools.defaultLazyMode()) { getKoin().get(DataPersistence::class, null, null) }
	private val dataPersistence: DataPersistence get() = persistenceDelegate.value

	private val remoteStoreDelegate =
		lazy<GameRepository>(KoinPlatformTools.defaultLazyMode()) { getKoin().get(GameRepository::class, null, null) }
	private val remoteStore: GameRepository get() = remoteStoreDelegate.value

	val products: MutableList<CarouselItem> = mutableListOf()

	/**
	 * Outside hidden production mode, items whose hiddenProd is true or null are dropped. An item
	 * is then kept only if its visible label is BOTH or matches the login state.
	 */
	private fun getFilteredProducts(): List<CarouselItem> {
		var products =
			if (dataPersistence.isHiddenProductionMode()) {
				products
			} else {
				products.filter { it.hiddenProd == false }
			}

		return products.filter {
			val isValid =
				if (dataPersistence.isLoggedIn()) {
					(it.visible == LoginFilter.LOGGEDIN.label) || (it.visible == LoginFilter.BOTH.label)
				} else {
					(it.visible == LoginFilter.LOGGEDOUT.label) || (it.visible == LoginFilter.BOTH.label)
				}
			isValid
		}
	}

	/**
	 * Results follow the order of ids, and unknown or filtered-out ids are skipped. The filter is
	 * recomputed for each id.
	 */
	fun findProductsByIds(ids: List<String>): List<CarouselItem> =
		ids.mapNotNull { id -> getFilteredProducts().find { it.id == id } }

	suspend fun loadProducts(onError: (String?) -> Unit) {
		val result = remoteStore.fetchCarousel()
		result.handleResult(
			{ games ->
				products.clear()
				products.addAll(games)
			},
			onConnectionUnavailable = { onError(TranslationStore.translate("main.connection.unavailable")) },
			onError = { onError(null) },
		)
	}

	override fun isEmpty(): Boolean = products.isEmpty()
}
