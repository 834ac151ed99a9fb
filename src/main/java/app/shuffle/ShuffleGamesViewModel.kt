package app.shuffle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GameImageData as Game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShuffleGamesViewModel(private val gamesRepository: GamesRepository) : ViewModel() {
    // Loads the games in the background and hands them to the block on the main thread.
    fun loadGames(block: (recent: List<Game>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val games = gamesRepository.getGames()

            // The block touches views, so it must run on the main thread; viewModelScope
            // cancellation skips it if the view model is cleared.
            withContext(Dispatchers.Main) {
                block(games)
            }
        }
    }
}
