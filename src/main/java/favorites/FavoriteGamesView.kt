package favorites

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.loginstate.getScreenWidth
import app.ui.binding.GamesListBinding2
import app.widget.LifecycleLayout
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
    private val binding = GamesListBinding2.inflate(LayoutInflater.from(context), this, true)
    private var adapterInfo: GamesAdapterInfo? = null

    /**
     * Borrows the host's lifecycle, so the context must be a LifecycleOwner or this cast throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        binding.root.layoutParams.width = getScreenWidth()
        binding.headerLayout.visibility = View.GONE
    }

    fun bindFavorites(title: String, info: GamesAdapterInfo) {
        binding.footerView.text = title
        adapterInfo = info
        loadFavorites()
    }

    /**
     * Favourites can change while the widget is off screen, so they are read again on every bind.
     */
    override fun onBind() {
        super.onBind()
        loadFavorites()
    }

    private fun loadFavorites() {
        val info = adapterInfo ?: return
        lifecycleScope.launch {
            val favorites = withContext(Dispatchers.IO) { gamesRepository.getAllFavorites() }
            binding.root.visibility = if (favorites.isEmpty()) View.GONE else View.VISIBLE
            binding.gamesList.submitData(info.copy(items = favorites))
        }
    }
}
