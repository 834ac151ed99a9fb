/*
 * Looks up and caches one carousel item, then acts on it when it is clicked. loadGames resolves
 * the item off the main thread and delivers it on the main thread; openBannerAndTrack reads that
 * same cache.
 */
package app.telvirel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.catalog.ProductRepository
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TelviRelViewModel(
    val identifier: String,
    private val gamesRepository: GamesRepository
) : ViewModel() {

    var currentGame: CarouselItem? = null

    fun loadGames(ids: List<String>, block: (CarouselItem?) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            // Only a found item is kept; a null result lets the next call search again.
            if (currentGame == null) {
                currentGame = ProductRepository.findProductsByIds(ids).firstOrNull()
            }
            withContext(Dispatchers.Main) {
                block(currentGame)
            }
        }
    }

    fun openBannerAndTrack() {
        currentGame?.bannerButton?.targetUrl?.let {
            Navigator.navigate(MainNavigationEvent.Deeplink(it))
        }
        // Tracking runs even when there is no item or link, and then sends a null key.
        AnalyticsTracker.trackBannerClick("VIDEO", currentGame?.analyticsKey)
    }
}
