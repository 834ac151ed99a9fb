/*
 * Shows one category row: a header with a title, an optional icon and a see-all count, above a
 * game recycler fed by GamesCategoryViewModel. bindCategory starts a collector on the hosting
 * LifecycleOwner, stores the type and title, draws the header and then asks the view model to
 * load. Each GameCategoryUI it collects may set the row height, then submits the games and
 * refreshes the count. Tapping the see-all group navigates to the full category using the stored
 * type and title. The attach and release hooks move the view out of and back into ScrollRegistry
 * while pausing or resuming recycler images.
 */
package app.games.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsTracker
import app.analytics2.OpenSource
import app.loginstate.decodeText
import app.loginstate.getScreenWidth
import app.navigation.AnimRes
import app.navigation.StyleIds
import app.ui.binding.CategoryViewBinding
import app.widget.LifecycleLayout
import scroll.GamesListener
import scroll.ScrollRegistry
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setOnClickListenerForAll as setOnClick
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

/**
 * preloadEnabled is passed to every load; when it is true the view model emits no rootHeight, so
 * the row keeps its inflated height.
 */
open class CategoryView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val preloadEnabled: Boolean = false
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner, GamesListener {

    val binding: CategoryViewBinding
    private var categoryType: String? = null
    private var categoryTitle: String? = null
    private var observeJob: Job? = null

    /**
     * Taken from Navigator's Koin container with this view's context as the parameter, once for
     * each constructed view.
     */
    val viewModel: GamesCategoryViewModel = Navigator.getKoin().get { parametersOf(context) }

    init {

        val inflater = LayoutInflater.from(context)
        binding = CategoryViewBinding.inflate(inflater, this, true)
        // The root width is set to the full screen width, so each row spans the screen whatever
        // its parent measures.
        binding.root.layoutParams.width = getScreenWidth()
        setupSeeAllClick()
    }

    /**
     * This reads the context's lifecycle, so the view must be built with a context that is a
     * LifecycleOwner; any other context fails with ClassCastException here and in
     * observeViewModel.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    fun bindCategory(
        type: String,
        title: String,
        categoryImage:String?,
        data: GamesAdapterInfo
    ) {
        // Each bind replaces the previous collector on the owner's scope, so only one collector
        // stays on the flow.
        observeViewModel()
        this@CategoryView.categoryType = type
        this@CategoryView.categoryTitle = title
        // bindHeader reads categoryTitle, so both fields have to be assigned before it runs.
        bindHeader(categoryImage)
        // Once the view model holds categoryData it ignores later loads, so a rebind with another
        // type leaves the first category's games showing.
        viewModel.load(type, data, preloadEnabled)
    }

    private fun observeViewModel() {
        viewModel.apply {
            val lifecycleOwner: LifecycleOwner = context as LifecycleOwner
            observeJob?.cancel()
            observeJob = lifecycleOwner.lifecycleScope.launch {
                // Collection runs while the owner is at least CREATED and restarts when it is
                // created again; since resultFlow is a StateFlow, each new collector first gets
                // the latest value.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    resultFlow.collect {
                        // The initial null is skipped, and a null rootHeight (preload enabled)
                        // leaves the current height untouched.
                        it?.let {
                            it.rootHeight?.let {
                                binding.root.layoutParams.height = it
                            }
                            bindGames(it.adapterInfo)
                            // The count follows the emitted items, so the placeholder emission
                            // shows 10 until the fetched list replaces it.
                            bindCount(it.adapterInfo.items.size)
                        }
                    }
                }
            }

        }
    }

    private fun bindGames(gamesAdapterInfo: GamesAdapterInfo):Boolean{
       return binding.gameRecycler.submitData(gamesAdapterInfo, animation = AnimRes.categoryRow)
    }

    private fun bindCount(count:Int){
        binding.apply {
            // The label is decoded from the "see.all" key again on every emission.
            seeAllText.text = decodeText("see.all")
            countText.text = count.toString()
        }
    }

    private fun bindHeader(categoryImage:String?) {
        binding.apply {
            titleText.setText(categoryTitle)
            categoryIcon.loadImage(categoryImage, null, false)
            // With no image URL the icon is hidden, though loadImage has still been called with
            // null.
            categoryIcon.setVisibility(if (categoryImage != null) VISIBLE else GONE)
        }
    }

    private fun setupSeeAllClick() {
        binding.seeAllGroup.setOnClick {
            openMoreGames()
            // The click is tracked after navigation starts, and the title is sent even when it is
            // null.
            AnalyticsTracker.trackSeeAllClick(context.getString(StyleIds.ani_AppButtonClick), categoryTitle)
        }
    }

    private fun openMoreGames() {
        Navigator.navigate(
            MainNavigationEvent.CategoryGames(
                categoryId = categoryType,
                openedFrom = OpenSource.OPENED_FROM_PERSONALIZED_CATEGORY,
                personalizedCategoryTitle = categoryTitle
            )
        )
    }

    override fun clearGames() {
        binding.gameRecycler.clearImages()
    }

    override fun releaseGames() {
        binding.gameRecycler.releaseImages()
    }

    /**
     * On attach the view leaves ScrollRegistry and pauses recycler images; onRelease does the
     * reverse by registering again and resuming them.
     */
    override fun onAttached() {
        super.onAttached()
        ScrollRegistry.unregister(this)
        binding.gameRecycler.pauseImages()
    }

    override fun onRelease() {
        super.onRelease()
        ScrollRegistry.register(this)
        binding.gameRecycler.resumeImages()
    }

}
