/*
 * Shows the player's bonus games as a category widget, and its context must be a LifecycleOwner.
 * bindData asks BonusesViewModel to load and lets the callback show or hide the root view. On its
 * first call it also observes bonusesLiveData, so each non-null result fills the header, the game
 * list and the analytics key. onBind first sets visibility from login state alone, and the load
 * callback can then override it. The see-all link shows one fixed decoded label and opens bonus
 * details.
 */
package bonuses

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.config3.TutorialMode
import app.loginstate.decodeText
import app.navigation.StyleIds
import scope.ScopedWidget
import app.selection2.IndexListener
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.presentation.widget.category.CategoryWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

open class BonusesWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val smallMode : Boolean = false
) : CategoryWidget(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner, ScopedWidget,
    IndexListener {
    /**
     * Casting the context to LifecycleOwner throws if the widget is built from any other context;
     * the owner is passed to Koin as the parameter for creating the view model.
     */
    private val viewModel: BonusesViewModel = (context as LifecycleOwner).let { owner ->
        Navigator.getKoin().get<BonusesViewModel> { parametersOf(owner) }
    }

    private val dataPersistence: DataPersistence by inject()

    /**
     * Guards against adding a second observer when bindData runs again.
     */
    private var bonusesObserved = false

    override fun setupSeeAllClick() {
        binding.seeAllText.setOnClickListener {
            // The decoded text becomes the bonus type of the details event, with an empty first
            // argument and true as the third.
            val bonusType = decodeText("ralriRo.freeSpins")

            Navigator.navigate(
                MainNavigationEvent.BonusDetails(
                    "",
                    bonusType,
                    true
                )
            )
            AnalyticsTracker.trackSeeAllClick(
                context.getString(StyleIds.seeAll),
                widgetSubtypeAnalyticKey
            )
        }
    }

    private fun setWidgetVisibility(isVisible: Boolean) {
        // The view model's callback arrives on an IO thread, so the change moves to the main
        // dispatcher before it touches the view.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }


    override fun onBind() {
        super.onBind()
        // Logged-out players are hidden at once; logged-in players stay visible until the
        // loadBonuses callback reports no games.
        setWidgetVisibility( dataPersistence.isLoggedIn())
    }

    override fun onAttached() {
        super.onAttached()
        // showSeeAll ignores its argument, so the 0 has no effect.
        showSeeAll(0)
    }

    /**
     * Overrides the parent to show one fixed label with no arrow or count, whatever gameSize is.
     */
    override fun showSeeAll(gameSize: Int) {
        binding.seeAllText.text = decodeText("myGames.allBonuses")
        binding.seeAllArrow.visibility = View.GONE
        binding.seeAllCount.visibility = View.GONE
    }


    override val lifecycle: Lifecycle
        get() {
            // The lifecycle comes from the hosting context, so the widget shares the lifecycle of
            // the screen that owns it.
            val lifecycleCtx: LifecycleOwner = context as LifecycleOwner
            return lifecycleCtx.lifecycle
        }

    fun bindData(
        title: String?,
        productCategoryId: String?,
        type: TutorialMode,
        boxType: String?,
        data:GamesAdapterInfo

    ) {
        // Loading starts on every call, but after the first held result it only reports visibility
        // again.
        viewModel.loadBonuses(
            title,
            data = data,
            smallMode
        ) { isVisible ->
            setWidgetVisibility(isVisible)
        }

        // The observer is added once per widget, on the first bindData call; a held value is
        // redelivered immediately.
        if (!bonusesObserved) {
            bonusesObserved = true
            // Because the context owner is used, the observer lasts until that screen's lifecycle
            // is destroyed rather than until the widget is detached.
            viewModel.bonusesLiveData.observe(
                context as LifecycleOwner,
                Observer { bonus ->
                    if (bonus != null) {
                        // null is passed as the second header argument; bonus.title is empty when
                        // loadBonuses received no title.
                        showHeader(bonus.title, null, bonus.gamesSize)
                        showGames(bonus.adapterInfo)
                        setSubtypeWidgetAnalyticKey(bonus.title)
                    }
                })
        }
        // This runs on every call, whether or not the load has finished.
        applyBoxType(
            type,
            boxType,
            productCategoryId,

            )
    }
}
