/*
 * Shows a category's games in a widget backed by a CategoryViewModel. bindData gets the model from
 * Koin and starts its load. It then observes items, and each non-null GameCategoryUI sets the
 * height, header, see-all count, pointer dots and game list. applyBoxType picks extra controls for
 * the TutorialMode: a hidden see-all row, a see-all click, pointer dots moved by snap callbacks,
 * or a stakes label. onAttached and onRelease pair ScrollRegistry registration with the recycler's
 * periodic refresh. onBind clears the model's cache so the next load is not skipped.
 */
package fortuna.vegas.android.presentation.widget.category

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.ui.GameCategoryUI
import app.analytics.AnalyticsTracker
import app.analytics2.OpenSource
import app.config3.FilterType2
import app.config3.TutorialMode
import gamefilter.CurrencyFormats.CurrencyFormatter
import app.loginstate.decodeText
import app.loginstate.getScreenWidth
import fortuna.vegas.android.R
import app.selection.SingleSelectAdapter
import app.selection2.IndexListener
import databinding.CategoryWidgetBinding
import app.widget.LifecycleLayout
import com.bumptech.glide.Glide
import fortuna.vegas.android.data.model.GamesAdapterInfo
import scroll.GamesListener
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import scroll.ScrollRegistry
import fortuna.vegas.android.utils.setOnClickListenerForAll as setOnClick
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

open class CategoryWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val liveDealerFragment: Boolean = false
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner, GamesListener,
    IndexListener {

    /**
     * Backs the pointer dots; each item is a selected flag, and onSelected updates them.
     */
    private val adapter = SingleSelectAdapter()

    private var viewModel: CategoryViewModel? = null

    private var itemsObserver: Observer<GameCategoryUI?>? = null

    protected var widgetSubtypeAnalyticKey: String? = null

    val binding = CategoryWidgetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        binding.pointerRecycler.adapter = adapter
        binding.root.height
        // The width is set to the screen width. The height starts as wrap-content and is replaced
        // by rootHeight when the model supplies one.
        binding.root.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.root.layoutParams.width = getScreenWidth()
    }

    /**
     * This borrows the host's lifecycle, so the context must be a LifecycleOwner or this cast
     * throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    override fun onBind() {
        super.onBind()
        // Dropping categoryData lets the next load run instead of stopping at its cache check.
        viewModel?.clear()
    }

    override fun onAttached() {
        // onRelease undoes both of these steps.
        ScrollRegistry.register(this)
        binding.gameRecycler.startPeriodicRefresh()
    }

    override fun onRelease() {
        ScrollRegistry.unregister(this)
        binding.gameRecycler.stopPeriodicRefresh()
    }

    fun bindData(
        identifier : String,
        id: String,
        name: String? = null,
        icon: String?,
        type: TutorialMode,
        stakesString: String?,
        data: GamesAdapterInfo,
        liveDealerFragment: Boolean = false,
    ) {
        // Each bind fetches a view model from Koin, parameterised by identifier. The earlier bind's
        // observer is dropped first, so only this bind's model draws the widget.
        itemsObserver?.let { viewModel?.items?.removeObserver(it) }
        viewModel = getKoin().get<CategoryViewModel> {
            parametersOf(identifier)
        }

        // The recycler gets this call's liveDealerFragment argument. load below gets the
        // constructor's flag, which alone decides whether a fixed height is computed.
        binding.gameRecycler.liveDealerFragment = liveDealerFragment

        viewModel?.load(
            id = id,
            name = name,
            data = data,
            liveDealerFragment = this.liveDealerFragment,
        )

        // The observer is tied to the context's lifecycle, and replaced by the next bind.
        viewModel?.let{ vm->
            vm.items.observe(context as LifecycleOwner, Observer<GameCategoryUI?> { data->
                if (data == null) return@Observer
                // A null rootHeight leaves the current height unchanged.
                data.rootHeight?.let { binding.root.layoutParams.height = it }
                showHeader(data.title, data.iconBytes, data.gamesSize)
                showGames(data.adapterInfo)
                // The title also becomes the analytics subtype key sent with see-all clicks.
                setSubtypeWidgetAnalyticKey(data.title)
            }.also { itemsObserver = it })
        }

        // This runs right after load is started, without waiting for its result.
        applyBoxType(type,stakesString,icon)
    }

    protected fun showHeader(title: String, iconBytes: String?, gamesSize:Int){
        binding.categoryTitle.text = title
        if(iconBytes != null){
            // The icon arrives as Base64 text and is decoded to bytes for Glide.
            Glide.with(context).load(Base64.decode(iconBytes, Base64.DEFAULT)).into(binding.categoryIcon)
        }
        binding.categoryIcon.isVisible = iconBytes!= null
        showSeeAll(gamesSize)
        showPointers(gamesSize)
    }

    override fun clearGames() {
        binding.gameRecycler.clearImages()
    }

    protected fun showGames(data: GamesAdapterInfo) {
        binding.gameRecycler.submitData(data)
    }

    open fun showPointers(size: Int) {
        if (size > 1) {
            // For example, size 3 gives [true, false, false], so the first dot starts selected.
            adapter.setItems(List(size) { it == 0 })
        } else {
            // With one game or none there is nothing to page through.
            binding.pointerRecycler.visibility = View.GONE
        }
    }

    open fun showSeeAll(count: Int) {
        binding.seeAllText.text = decodeText("see.all")
        binding.seeAllCount.text = count.toString()
        binding.seeAllArrow.visibility = View.VISIBLE
        // A count of zero hides the whole widget, not just the see-all row.
        binding.root.visibility = if (count != 0) View.VISIBLE else View.GONE
    }

    protected fun applyBoxType(type: TutorialMode, stakesString: String?, icon: String?) {
        when (type) {
            TutorialMode.NONE -> hideSeeAll()
            TutorialMode.SEE_ALL -> setupSeeAllClick()
            TutorialMode.POINTER -> showPointer()
            TutorialMode.STAKES -> setupStakesView(stakesString)
            else -> {}
        }
        // The icon is hidden only when icon is the text "null". showHeader, run from the observer,
        // also sets this view's visibility from iconBytes.
        setIconHidden(icon == "null")
    }

    private fun hideSeeAll() {
        binding.seeAllGroup.visibility = View.GONE
    }

    private fun showPointer() {
        hideSeeAll()
        binding.pointerRecycler.visibility = View.VISIBLE
        // Snap events come back through onSelected and move the selected dot.
        binding.gameRecycler.setSnapListener(this)
    }

    private fun setupStakesView(stakesString: String?) {
        hideSeeAll()
        binding.stakesText.visibility = View.VISIBLE
        binding.stakesCurrency.visibility = View.VISIBLE
        binding.stakesText.text = stakesString
        binding.stakesCurrency.text = CurrencyFormatter.currencySymbol()
    }

    private fun setIconHidden(flag: Boolean) {
        binding.categoryIcon.visibility = if (flag) View.GONE else View.VISIBLE
    }

    open fun setupSeeAllClick() {
        binding.seeAllGroup.setOnClick {
            // These are read at click time, so the target is the id and type the model resolved
            // last. With no model the event is null and nothing navigates.
            val id = viewModel?.selectedId
            val event = when (viewModel?.categoryType) {
                FilterType2.CATEGORY -> {
                    id?.let { categoryId ->
                        MainNavigationEvent.CategoryGames(
                            categoryId = categoryId,
                            openedFrom = OpenSource.OPENED_FROM_CATEGORY
                        )
                    }
                }

                FilterType2.COLLECTION -> {
                    id?.let { collectionId ->
                        MainNavigationEvent.CollectionGames(collectionId)
                    }
                }

                FilterType2.PROVIDER -> {
                    id?.let { providerId ->
                        MainNavigationEvent.ProviderGames(providerId)
                    }
                }

                else -> null
            }
            event?.let(Navigator::navigate)
            // This is tracked on every click, even when no navigation event was built.
            AnalyticsTracker.trackSeeAllClick(
                context.getString(R.string.analytics_see_all),
                widgetSubtypeAnalyticKey
            )
        }
    }


    override fun onSelected(index: Int) {
        // Receives snap indexes once showPointer has registered this widget with the recycler.
        adapter.select(index)
    }

    override fun refresh() {
        binding.gameRecycler.refreshJackpotGames()
    }

    protected fun setSubtypeWidgetAnalyticKey(key: String?) {
        widgetSubtypeAnalyticKey = key
        // The key is copied into the recycler as well.
        binding.gameRecycler.widgetSubtypeAnalyticKey = key
    }

}
