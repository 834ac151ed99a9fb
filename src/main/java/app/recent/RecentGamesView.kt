/*
 * Shows the user's recently played games, and hides the strip unless the view model reports a
 * logged-in user with at least one game. The view model comes from Koin with the host context as
 * its parameter. The view collects the view model's state on the host lifecycle's scope, rebinding
 * the list and the see-all header on each Visible state. Both onBind and showTitle start a reload.
 * showTitle also sets the footer text, which later becomes the category title when the header is
 * tapped.
 */
package app.recent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics2.OpenSource
import app.config3.TileSize
import app.config3.WidgetType
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.ui.binding.GamesListBinding2
import app.widget.LifecycleLayout
import fortuna.vegas.android.data.model.GameCodesParcel
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.setThrottledClickListener as setOnSafeClickListener
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class RecentGamesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {
    private val viewModel: RecentGamesViewModel
    private val binding: GamesListBinding2

    init {
        // The hosting context must be a LifecycleOwner
        context as LifecycleOwner
        viewModel = Navigator.getKoin().get<RecentGamesViewModel>(parameters = { parametersOf(context) })

        binding = GamesListBinding2.inflate(LayoutInflater.from(context), this, true)
        // The root always takes the full screen width, whatever layout params the parent gave it.
        binding.root.layoutParams.width = getScreenWidth()
        // The height is fixed before any data arrives: the small tile height plus
        // dpToPxRounded(36) and dpToPxRounded(8) pixels.
        binding.gamesList.layoutParams.height =
            TileSize.SMALL.heightPx + dpToPxRounded(36) + dpToPxRounded(8)
        // lifecycleScope is bound to the host's lifecycle through the lifecycle override below.
        // States emitted from the IO dispatcher are therefore applied on the main thread. Because
        // the source is a StateFlow, a Visible equal to the previous one is not delivered again.
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state is GamesState.Visible) {
                    binding.root.visibility = View.VISIBLE
                    setSeeAll(state.games)
                    // INFO_BUTTON is the only extra UI element asked of each tile.
                    val info = GamesAdapterInfo(
                        items = state.games,
                        gameUISpecifics = listOf(WidgetType.INFO_BUTTON),
                    )
                    binding.gamesList.submitData(info)

                } else if (state is GamesState.Hidden) {
                    binding.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * This delegates to the host context, so this view has no lifecycle of its own apart from its
     * host's.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    override fun onBind() {
        super.onBind()
        // Each bind starts a fresh load, and the returned Job is not kept.
        viewModel.loadGames()
    }

    fun showTitle(title: String, list: List<Widget>?) {
        // The footer is set before the login check, so the title is kept even when the strip
        // hides.
        binding.footerView.text = title
        if (!viewModel.isLoggedIn()) {
            // This hides the strip at once for a logged-out user, without waiting for the view
            // model to emit Hidden.
            binding.root.visibility = View.GONE
            return
        }
        viewModel.loadGames()
    }

    /**
     * The click listener is registered again on each Visible state, so a tap always uses the
     * latest list. The subtitle is the game count; for example, 7 games give "7".
     */
    private fun setSeeAll(games: List<GameEntity2>) {
        binding.titleView.text = decodeText("see.all")
        binding.subtitleView.text = games.size.toString()
        binding.headerLayout.setOnSafeClickListener {
            Navigator.navigate(
                MainNavigationEvent.CategoryGames(
                    null,
                    openedFrom = OpenSource.OPENED_FROM_RECENT_PLAYED,
                    personalizedCategoryTitle = binding.footerView.text.toString(),
                    null,
                    gameCodes = GameCodesParcel(games.mapNotNull { it.gameCode })
                )
            )
        }
    }
}
