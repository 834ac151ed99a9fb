/*
 * Shows one provider section: a provider picker, a header with the selected provider's images, and
 * a games list. setup must run first: it gets a ProviderSelectViewModel for the identifier from
 * Koin, binds the picker and attaches a swipe listener to the header image. Picker taps and swipes
 * change the selection in the view model. While the view is attached, its selectedProvider
 * LiveData updates the images, the games and the analytics key. If setup has not run before
 * attach, viewModel is null and no observer is added.
 */
package games.provider.view

import app.analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.config3.AnimationDuration
import app.config3.UpdateMode
import app.ui.binding.GamesAndProvidersBinding
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import app.loginstate.decodeText
import app.loginstate.getScreenWidth
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import app.navigation.AnimRes
import app.navigation.StyleIds
import app.actions.ActionCallback
import app.actions.SwipeTouchListener
import app.widget.LifecycleLayout

internal class ProviderGamesView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, ProviderListener, LifecycleOwner,
    ActionCallback {

    private val binding: GamesAndProvidersBinding =
        GamesAndProvidersBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        ).apply {
            // scale the view and its images to the screen width with fixed aspect ratios
            root.layoutParams.width = getScreenWidth()

            logoImage.layoutParams.width = getScreenWidth()
            // Heights are fixed multiples of the screen width, e.g. a width of 1080 px gives a
            // logo 1085 px high and a divider 464 px high.
            logoImage.layoutParams.height = (getScreenWidth() * 1.0046728971962617).toInt()

            divider.layoutParams.width = getScreenWidth()
            divider.layoutParams.height = (getScreenWidth() * 0.42990654205607476).toInt()
        }

    private var viewModel: ProviderSelectViewModel? = null
    private var coroutineJob: Job? = null
    private var touchListener: SwipeTouchListener? = null

    init {
        bindClickListener()
    }

    /**
     * Borrowed from the host context, which must be a LifecycleOwner or the cast throws;
     * lifecycleScope below runs on this lifecycle.
     */
    override val lifecycle: Lifecycle get() = (context as LifecycleOwner).lifecycle

    /**
     * Swipe callbacks from the listener created in setup: cancel moves to the next provider and
     * confirm to the previous one, and the picker marks the index the view model returns.
     */
    override fun onCancelled() {
        viewModel?.selectNext {
            binding.providersList.setActive(it)
        }
    }

    override fun onConfirmed() {
        viewModel?.selectPrevious {
            binding.providersList.setActive(it)
        }
    }


    fun setup(identifier: String, title: String, parentRecyclerView: RecyclerView) {
        viewModel = getKoin().get<ProviderSelectViewModel> {
            parametersOf(identifier)
        }
        // The swipe listener gets this view as its callback, together with the parent list.
        touchListener = SwipeTouchListener(this, parentRecyclerView)

        binding.titleText.text = title
        binding.logoImage.setOnTouchListener(touchListener)
        // The picker gets this view as its listener, so a tap comes back through onGameSelected,
        // along with the index to show as active.
        viewModel?.refreshProviders { adapterInfo, index ->
            binding.providersList.bindProviders(adapterInfo, this, index)
        }
    }

    override fun onGameSelected(provider: ProviderResponseItem) {
        viewModel?.selectProvider(provider)
    }

    private fun showGames(games: GamesAdapterInfo) {
        binding.gamesList.submitData(
            games,
            UpdateMode.SET,
            animation = AnimRes.games_enter
        )
    }

    private fun bindProvider(provider: ProviderResponseItem) {
        // The header falls back to the banner when the provider has no background; the second
        // image uses the light logo.
        binding.logoImage.loadImage(
            picture = provider.background ?: provider.banner,
            transitionDuration = AnimationDuration.NORMAL,
        )
        binding.bannerImage.loadImage(
            picture = provider.logoLight,
            transitionDuration = AnimationDuration.NORMAL,
        )
        binding.actionButton.text = decodeText("see.all")
    }

    private fun bindClickListener() {
        binding.actionButton.setOnClickListener { onSeeAllClicked(it) }
    }

    private fun onSeeAllClicked(view: View) {
        // Does nothing until a provider is current; otherwise it navigates to that provider's
        // games and tracks the click with the provider name.
        viewModel?.currentProvider?.let { provider ->
            Navigator.navigate(MainNavigationEvent.ProviderGames(provider.id))
            AnalyticsTracker.instance.trackSeeAllClick(
                context.getString(StyleIds.see_all_analytics_key),
                provider.name
            )
        }
    }

    private fun setWidgetSubtypeAnalyticKey(key: String) {
        binding.gamesList.widgetSubtypeAnalyticKey = key
    }

    private fun startCollecting() {
        coroutineJob = lifecycleScope.launch {
            // The observer is bound to the host context's lifecycle, not to the coroutine.
            // Stopping collection removes it explicitly, since cancelling the job alone does not.
            viewModel?.selectedProvider?.observe(context as LifecycleOwner) {
                // Null selections are skipped, so the previously bound provider stays shown.
                if (it == null) return@observe
                bindProvider(it.provider)
                showGames(it.adapterInfo)
                setWidgetSubtypeAnalyticKey(it.provider.name)
            }
        }
    }

    private fun stopCollecting() {
        coroutineJob?.cancel()
        coroutineJob = null
        viewModel?.selectedProvider?.removeObservers(context as LifecycleOwner)
    }

    override fun onAttached() {
        super.onAttached()
        // Collection is started from the attach hook and stopped from the release hook.
        startCollecting()
    }

    override fun onRelease() {
        super.onRelease()
        stopCollecting()
    }
}
