/*
 * Shows the favourite games. bindFavorites stores the title and the adapter settings.
 * loadFavorites then observes the repository's games and passes each list to the inner games list,
 * hiding the whole view when the list is empty. onBind starts the observation again when the view
 * is bound again.
 */
package favorites

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.loginstate.getScreenWidth
import app.ui.binding.GamesListBinding2
import app.widget.LifecycleLayout
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.entity.GameEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Home widget with the player's favourite games under a title. Without favourites the widget is
 * hidden.
 */
class FavoriteGamesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    private val gamesRepository: GamesRepository by inject()
    /**
     * Inflates the layout with this view as its parent and attaches it right away.
     */
    private val binding = GamesListBinding2.inflate(LayoutInflater.from(context), this, true)
    private var adapterInfo: GamesAdapterInfo? = null
    private var favorites: LiveData<List<GameEntity>>? = null

    /**
     * Borrows the host's lifecycle, so the context must be a LifecycleOwner or this cast throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        // The list spans the full screen width, whatever size the parent has.
        binding.root.layoutParams.width = getScreenWidth()
        binding.headerLayout.visibility = View.GONE
    }

    fun bindFavorites(title: String, info: GamesAdapterInfo) {
        binding.footerView.text = title
        adapterInfo = info
        loadFavorites()
    }

    /** Observes the favourites again for the list's new bind. */
    override fun onBind() {
        super.onBind()
        loadFavorites()
    }

    private fun loadFavorites() {
        // Before bindFavorites is called there is no adapter info, so nothing is observed.
        val info = adapterInfo ?: return
        // Observed, so favourites that the login's sync or the game sheet changes show at once.
        favorites?.removeObservers(this)
        favorites = gamesRepository.observeGames().also { live ->
            live.observe(this) { list ->
                binding.root.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                // The stored info is copied with the new list, so its other settings stay as they
                // were bound.
                binding.gamesList.submitData(info.copy(items = list))
            }
        }
    }
}
