/*
 * Shows a paged header carousel where each CarouselItem supplies a title, subtitle, button,
 * background picture and optional side pictures, and animates between pages while
 * customProgressBars tracks the position. bindHeaderWidget must run first: it fetches a
 * HeaderCarouselViewModel from Koin, hands it to the progress bars and the host MotionLayout, and
 * binds the current page once content arrives. Page changes arrive in onRangeChanged, either
 * directly or through scrollToPage from the delayed onCancelled and onConfirmed callbacks. The
 * Attachable callbacks switch scrolling and the bars on and off, and a loadingState observer
 * couples swipe handling to loading.
 */
package presentation.headercarousel

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.animation.Animations
import app.widget.LifecycleLayout
import behavior.Attachable
import behavior.BehaviorHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.binding.HomeScreenBinding
import app.ui.binding.MotionLayoutBinding
import app.loginstate.dpToPxRounded
import app.loginstate.isActivityAlive
import app.loginstate.screenWidth
import app.loginstate.setOnAnimationEndListener
import app.loginstate.postToMainThread as setToMainThread
import app.loginstate.pictureUrl as toPictureUrl
import fortuna.vegas.android.data.model.AnimationPair
import fortuna.vegas.android.data.model.ButtonSize
import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.data.model.MouseButton
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.data.model.isLeftImageVisible
import fortuna.vegas.android.data.model.isRightImageVisible
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.setTransitionListener as observeMotionLayout
import fortuna.vegas.android.utils.runDelayed
import fortuna.vegas.android.utils.setThrottledClickListener as setDebouncedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import app.callback3.RangeListener
import app.navigation.ViewIds
import app.actions.ActionCallback
import app.actions.SwipeTouchListener
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import kotlin.coroutines.CoroutineContext

/**
 * The context must be a LifecycleOwner, because both the lifecycle property and onAttached cast it
 * to one; any other context throws ClassCastException there.
 */
@SuppressLint("ViewConstructor")
class HeaderCarouselView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LifecycleLayout(context, attrs, defStyleAttr),
    RangeListener, KoinComponent,
    LifecycleOwner, ActionCallback,
    Attachable, CoroutineScope {

    // The braces end the declaration; without them the soft keyword on the next line is read as
    // the companion's name.
    companion object {}

    /**
     * Rebuilt on every read from the main dispatcher and the shared Navigator.job, so coroutines
     * launched in this scope run on the main thread and end when that job is cancelled, which
     * onRelease does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Navigator.job

    /**
     * Properties
     */
    val binding: HomeScreenBinding =
        HomeScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built in setSwipeDetectors and shared by subtitle and root touch handling; the loading
     * observer flips isEnabled, and the subtitle click reads it before navigating.
     */
    private var swipeDetector: SwipeTouchListener? = null
    /**
     * Kept so onRelease can detach the loadingState observer registered in onAttached.
     */
    private var loadingObserver: Observer<Boolean?>? = null
    /**
     * Delay handed to runDelayed before onCancelled and onConfirmed move the carousel.
     */
    private val autoScrollDelay = 500

    /**
     * Stays null until bindHeaderWidget fetches it from Koin, so every method reaches it through
     * safe calls.
     */
    var viewModel: HeaderCarouselViewModel? = null

    /**
     * Init block
     */
    init {
        // Sizes are fixed before any page is bound: the motion layout spans the screen width, and
        // the background and both side images get a height of 320 passed through dpToPxRounded.
        binding.motionLayout.layoutParams.width = screenWidth
        binding.icon.layoutParams.height = 320.dpToPxRounded()
        binding.leftImage.layoutParams.height = 320.dpToPxRounded()
        binding.rightImage.layoutParams.height = 320.dpToPxRounded()
        binding.subtitle.isAllCaps = false
        // Registers this view with customProgressBars as its listener, so the bars can call back
        // into it.
        binding.customProgressBars.setListener(this)
    }

    /**
     * Borrows the hosting context's lifecycle instead of keeping one, so this view follows that
     * owner's states.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    /**
     * Create animations for page transitions
     */
    private fun createPageAnimations(
        previous: Int,
        current: Int,
        isForward: Boolean,
        isForTitle: Boolean = false,
    ): AnimationPair {
        // Extra offset for the backward enter animation: 200 when the carousel sits on the right,
        // otherwise 0, also when the view model or its position is null.
        val keyColor = viewModel?.position?.let { position ->
            if (position == MouseButton.Right) 200L else 0L
        } ?: 0L
        // isForTitle picks which size field decides the animations; get throws for an index
        // outside items, and that exception reaches onRangeChanged's catch.
        val prevTitleSize = if (isForTitle) {
            viewModel?.items?.get(previous)?.safeTitleSize
        } else {
            viewModel?.items?.get(previous)?.safeSubtitleSize
        }
        val currentTitleSize = if (isForTitle) {
            viewModel?.items?.get(current)?.safeTitleSize
        } else {
            viewModel?.items?.get(current)?.safeSubtitleSize
        }
        // Worked example: moving forward from a page whose size is Large to one whose size is not
        // gives zoom-in as exit and a fade-out-with-offset of 200 as enter; a null size falls
        // through to both else branches.
        val exitAnimation = when {
            isForward && prevTitleSize == ButtonSize.Large -> Animations.loadZoomIn(context)
            !isForward && prevTitleSize == ButtonSize.Large -> Animations.loadZoomOut(context)
            else -> {
                Animations.loadBounceIn(context)
            }
        }
        val enterAnimation = when {
            isForward && currentTitleSize == ButtonSize.Large -> {
                Animations.loadFadeInWithDuration(context)
            }

            !isForward && currentTitleSize == ButtonSize.Large -> {
                // Only this backward branch uses the position-based offset computed above.
                Animations.loadSlideInWithOffset(context, keyColor)
            }

            else -> {
                Animations.loadFadeOutWithOffset(context, 200L)
            }
        }
        // AnimationPair takes the enter animation first; callers play exitAnimation on the old
        // content and enterAnimation after rebinding.
        return AnimationPair(enterAnimation, exitAnimation)
    }

    /**
     * Bind page
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun bindPage(page: Int) {
        // Returns early once the activity is gone, so no Glide load or view update starts for a
        // dead context.
        if (!isActivityAlive(context)) return
        try {
            // With no items nothing is bound, but the progress bars are still updated below, which
            // hides them for an empty list.
            if (!viewModel?.items.isNullOrEmpty()) {
                // page must be a valid index of items; otherwise get throws before anything is
                // bound and the catch records it.
                viewModel?.items!![page].run {
                    binding.bindGradient(topBarColor, topBarLabel)
                    binding.bindTitle(context, this)
                    binding.bindSubtitle(context, this)
                    binding.button.text = bannerButton.text
                    binding.button.isInvisible = !buttonVisible
                    binding.button.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, buttonColorResource)
                    )
                    setBackgroundImage(page)
                    loadLeftImage(page)
                    loadRightImage(page)
                    // Hidden on every bind, whatever page is shown.
                    binding.itemBinding.root.isInvisible = true
                    // Click wiring depends on the page's texts, so it is redone for every bound
                    // page.
                    setupClickListeners(page)
                }
            }
            viewModel?.let { updateProgressBars(it.items) }
        } catch (exception: Exception) {
            // Any failure while binding goes to CrashReporter with its message instead of
            // propagating, leaving whatever was bound before the exception.
            CrashReporter.recordHeroCarouselFailure(exception.localizedMessage)
        }
    }

    /**
     * Load image
     */
    private fun loadImage(
        imageView: ImageView,
        imageUrl: String?,
        isVisible: Boolean,
        onLoaded: () -> Unit,
    ) {
        // The caller decides visibility from the item; a hidden image is set to GONE and no
        // request is made, so onLoaded is not called for it.
        if (isVisible) {
            imageView.visibility = View.VISIBLE
            // Caches both source and transformed data on disk; a null URL is still passed to
            // Glide.
            Glide.with(imageView)
                .load(imageUrl?.toPictureUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide handle the failure as usual; onLoaded is skipped
                    // on failure, so an animation waiting on it never starts.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean = false

                    // Returning false lets Glide still place the drawable into imageView; onLoaded
                    // only signals that the image is ready.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        onLoaded()
                        return false
                    }
                })
                .into(imageView)
        } else {
            imageView.visibility = View.GONE
        }
    }

    /**
     * Load left image
     */
    private fun loadLeftImage(page: Int, onLoaded: () -> Unit = {}) {
        // A null view model or items leaves the image untouched; bindPage uses the no-op default,
        // while animateLeftImage passes its follow-up animation.
        viewModel?.items?.get(page)?.let { item ->
            val isVisible = item.isLeftImageVisible()
            loadImage(binding.leftImage, item.pictureLeftId, isVisible, onLoaded)
        }
    }

    /**
     * Load right image
     */
    private fun loadRightImage(page: Int, onLoaded: () -> Unit = {}) {
        // Same as the left image, with the item's right picture and its own visibility check.
        viewModel?.items?.get(page)?.let { item ->
            val isVisible = item.isRightImageVisible()
            loadImage(binding.rightImage, item.pictureRightId, isVisible, onLoaded)
        }
    }

    /**
     * Update top bar
     */
    private fun updateTopBar(previous: Int, current: Int) {
        // run works on the nullable item, so with no view model or items bindGradient receives two
        // nulls instead of being skipped.
        viewModel?.items?.get(current).run {
            binding.bindGradient(this?.topBarColor, this?.topBarLabel)
        }
    }

    /**
     * Animate background
     */
    private fun animateBackground(current: Int) {
        // The new picture is requested first, cross-fading over 600 in setBackgroundImage, while
        // the icon view also plays a fade-in.
        val bgAnimation = Animations.loadFadeIn(context)
        setBackgroundImage(current)
        binding.icon.startAnimation(bgAnimation)
    }

    /**
     * Animate button
     */
    @SuppressLint("SetTextI18n")
    private fun animateButtonIn(current: Int, isForward: Boolean) {
        // Same offset rule as in createPageAnimations: 200 for Right, otherwise 0.
        val keyColor = viewModel?.position?.let { position ->
            if (position == MouseButton.Right) {
                200L
            } else 0L
        } ?: 0L
        // Forward pages zoom in then fade in; backward pages zoom out then slide in with the
        // offset; Middle replaces both with bounce-out followed by fade-in.
        var enterAnimation = if (isForward) {
            Animations.loadZoomIn(context)
        } else Animations.loadZoomOut(context)
        var delayAnimation = if (isForward) {
            Animations.loadFadeInWithDuration(context)
        } else Animations.loadSlideInWithOffset(context, keyColor)
        if (viewModel?.position == MouseButton.Middle) {
            enterAnimation = Animations.loadBounceOut(context)
            delayAnimation = Animations.loadFadeIn(context)
        }
        binding.buttonWrapper.startAnimation(enterAnimation)
        // Text and tint change only after the first animation ends, so the old button is what
        // animates out; if the new page has no visible button, the wrapper keeps its current
        // visibility and the second animation is not played.
        enterAnimation.setOnAnimationEndListener {
            viewModel?.items?.get(current).run {
                this?.run {
                    if (buttonVisible) {
                        binding.button.text = bannerButton.text
                        val buttonColor = ContextCompat.getColor(context, buttonColorResource)
                        binding.button.backgroundTintList =
                            ColorStateList.valueOf(buttonColor)
                        binding.buttonWrapper.startAnimation(delayAnimation)
                        binding.buttonWrapper.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Animate left image
     */
    private fun animateLeftImage(current: Int, isForward: Boolean) {
        // Same pattern as the button: forward zoom-in then fade-in, backward zoom-out then
        // slide-in, and Middle uses zoom-out then fade-in whatever the direction.
        var enterAnimation = if (isForward) {
            Animations.loadZoomIn(context)
        } else Animations.loadZoomOut(context)
        var delayAnimation = if (isForward) {
            Animations.loadFadeInWithDuration(context)
        } else
            Animations.loadSlideInWithOffset(context)
        if (viewModel?.position == MouseButton.Middle) {
            enterAnimation = Animations.loadZoomOut(context)
            delayAnimation = Animations.loadFadeInWithDuration(context)
        }
        binding.leftImage.startAnimation(enterAnimation)
        // The new image loads after the first animation ends, and the second animation waits for
        // Glide's onResourceReady, so a hidden or failed image never plays it.
        enterAnimation.setOnAnimationEndListener {
            loadLeftImage(current) {
                binding.leftImage.startAnimation(delayAnimation)
            }
        }
    }

    /**
     * Animate right image
     */
    private fun animateRightImage(current: Int, isForward: Boolean) {
        // For Middle the right image uses zoom-in then slide-in, unlike the left image.
        var enterAnimation = if (isForward) {
            Animations.loadZoomIn(context)
        } else Animations.loadZoomOut(context)
        var delayAnimation = if (isForward) {
            Animations.loadFadeInWithDuration(context)
        } else Animations.loadSlideInWithOffset(context)
        if (viewModel?.position == MouseButton.Middle) {
            enterAnimation = Animations.loadZoomIn(context)
            delayAnimation = Animations.loadSlideInWithOffset(context)
        }
        binding.rightImage.startAnimation(enterAnimation)
        // Same load-then-animate chain as the left image.
        enterAnimation.setOnAnimationEndListener {
            loadRightImage(current) {
                binding.rightImage.startAnimation(delayAnimation)
            }
        }
    }

    /**
     * Animate title
     */
    private fun animateTitle(previous: Int, current: Int, isForward: Boolean) {
        // true makes createPageAnimations compare title sizes.
        val animations = createPageAnimations(
            previous, current, isForward,
            true
        )
        binding.title.startAnimation(animations.exitAnimation)
        // Rebinding waits for the exit animation so the old title is what leaves, and
        // list.requestLayout asks the container to lay out again after the title changes.
        animations.exitAnimation.setOnAnimationEndListener {
            viewModel?.items?.get(current).run {
                this?.run {
                    // When the new page hides its title, the title is neither rebound nor animated
                    // back in.
                    if (titleVisible) {
                        binding.bindTitle(context, this)
                        binding.list.requestLayout()
                        binding.title.startAnimation(animations.enterAnimation)
                    }
                }
            }
        }
    }

    /**
     * Animate subtitle
     */
    private fun animateSubtitle(previous: Int, current: Int, isForward: Boolean) {
        // Without isForTitle, subtitle sizes decide the animations.
        val animations = createPageAnimations(
            previous, current, isForward
        )
        binding.subtitle.startAnimation(animations.exitAnimation)
        animations.exitAnimation.setOnAnimationEndListener {
            viewModel?.items?.get(current).run {
                this?.run {
                    // Same rule as the title, gated on subtitleVisible.
                    if (subtitleVisible) {
                        binding.bindSubtitle(context, this)
                        binding.subtitle.requestLayout()
                        binding.subtitle.startAnimation(animations.enterAnimation)
                    }
                }
            }
        }
    }

    /**
     * Set background image
     */
    private fun setBackgroundImage(position: Int) {
        // Glide is started with the application context, so this request is tied to the
        // application rather than the host screen; a missing item or pictureId sends a null model.
        binding.icon.run {
            Glide.with(context.applicationContext)
                .load(viewModel?.items?.get(position)?.pictureId?.toPictureUrl())
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(this)
        }
    }

    /**
     * Set root layout click listener
     */
    private fun setRootClickListener(item: CarouselItem) {
        // The whole banner becomes the click target; navigation and the "HERO" analytics event
        // happen only when the button has a target URL.
        binding.root.setDebouncedClickListener {
            item.bannerButton.targetUrl?.let { url ->
                Navigator.navigate(MainNavigationEvent.Deeplink(url))
                AnalyticsTracker.trackBannerClick("HERO", item.analyticsKey)
            }
        }
    }

    /**
     * Set swipe detector
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setSwipeDetectors(recyclerView: RecyclerView) {
        // One listener instance serves subtitle and root, built with this view and the secondary
        // recycler from bindHeaderWidget; replacing it also changes which instance the loading
        // observer and subtitle click see.
        swipeDetector = SwipeTouchListener(this, recyclerView)
        binding.subtitle.setOnTouchListener(swipeDetector)
        binding.root.setOnTouchListener(swipeDetector)
    }

    /**
     * Set transition
     */
    private fun setTransition(binding: MotionLayoutBinding) {
        // Scrolling is allowed only while the host motion layout is in ViewIds.startState; any
        // other state disables it.
        viewModel?.setScrollEnabled(binding.root.currentState == ViewIds.startState)
    }

    /**
     * Set views click listeners
     */
    private fun setViewsClickListener(item: CarouselItem) {
        binding.subtitle.setDebouncedClickListener {
            // The subtitle navigates only when swipeDetector is null or enabled; the loading
            // observer disables it while loadingState is true.
            if (swipeDetector?.isEnabled != false) {
                item.bannerText.targetUrl?.let { url ->
                    Navigator.navigate(MainNavigationEvent.Deeplink(url))
                }
            }
        }
        binding.button.setDebouncedClickListener {
            // The button's own target URL wins and the item URL is the fallback; with neither, the
            // tap does nothing and no analytics event is sent.
            val url = item.bannerButton.targetUrl ?: item.url
            url?.let { linkUrl ->
                Navigator.navigate(MainNavigationEvent.Deeplink(linkUrl))
                AnalyticsTracker.trackBannerClick("HERO", item.analyticsKey)
            }
        }
    }

    /**
     * Setup click listeners
     */
    private fun setupClickListeners(currentPosition: Int) {
        // Example: a page whose button text and banner text are both empty gets a clickable root,
        // while a page with either text gets separate subtitle and button listeners; a null
        // bannerButton or text makes the check false.
        viewModel?.items?.get(currentPosition)?.let { item ->
            val hasInnerUrl: Boolean = item.bannerButton?.text?.isEmpty() == true &&
                    item.bannerText.text.isEmpty()
            when {
                hasInnerUrl -> {
                    setRootClickListener(item)
                }

                else -> {
                    // The root listener from an earlier page is cleared, so a tap on the root no
                    // longer navigates.
                    binding.root.setOnClickListener(null)
                    binding.root.isClickable = false
                    setViewsClickListener(item)
                }
            }
        }
    }

    /**
     * Setup screen position
     */
    private fun setupScreenPosition(position: MouseButton?) {
        // A null position leaves the layout unchanged.
        position ?: return
        when (position) {
            // Left and Right mirror each other: the empty view on the far side is shown, content
            // aligns to the near edge, and title, subtitle and button get 40 as bottom margin for
            // Left or top margin for Right.
            MouseButton.Left -> {
                binding.emptyEndView.isVisible = true
                binding.list.gravity = Gravity.START
                binding.title.applyMargins(bottom = 40)
                binding.subtitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                binding.subtitle.applyMargins(bottom = 40)
                binding.buttonWrapper.gravity = Gravity.START
                binding.button.applyMargins(bottom = 40)
            }

            MouseButton.Right -> {
                binding.emptyStartView.isVisible = true
                binding.list.gravity = Gravity.END
                binding.title.applyMargins(top = 40)
                binding.subtitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                binding.subtitle.applyMargins(top = 40)
                binding.buttonWrapper.gravity = Gravity.END
                binding.button.applyMargins(top = 40)
            }

            // Middle only centres content; it shows neither empty view and sets no margins.
            MouseButton.Middle -> {
                binding.list.gravity = Gravity.CENTER
                binding.subtitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.buttonWrapper.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Update progress bars
     */
    private fun updateProgressBars(items: List<CarouselItem>) {
        // A single page hides the bars; two or more show them with the count set to items.size.
        if (items.size > 1) {
            binding.customProgressBars.isVisible = true
            binding.customProgressBars.setCount(items.size)
        } else binding.customProgressBars.isVisible = false
    }

    /**
     * Scroll to page
     */
    private fun scrollToPage(page: Int, isForward: Boolean) {
        // Single-page carousels never move; onRangeChanged reads currentPosition as the previous
        // page, so it must run before onIndexSelected overwrites it.
        if (viewModel?.items?.size!! > 1) {
            viewModel?.let { onRangeChanged(it.currentPosition, page, isForward) }
            onIndexSelected(page)
            binding.customProgressBars.setCurrentItem(page)
        }
    }

    /**
     * Stores the selected page in the view model.
     */
    override fun onIndexSelected(page: Int) {
        // scrollToPage and onShow later read this value as the current page.
        viewModel?.currentPosition = page
    }

    /**
     * Moves to the next page after a delay.
     */
    override fun onCancelled() {
        // getNextItem supplies the target and isForward is false, so the backward animation
        // branches run.
        runDelayed({
            scrollToPage(binding.customProgressBars.getNextItem(), false)
        }, autoScrollDelay)
    }

    /**
     * Moves to the previous page after a delay.
     */
    override fun onConfirmed() {
        // getPreviousItem supplies the target and isForward is true, so the forward animation
        // branches run.
        runDelayed({
            scrollToPage(binding.customProgressBars.getPreviousItem(), true)
        }, autoScrollDelay)
    }

    override fun onAttached() {
        // Attaching enables scrolling and starts watching loadingState with the context as
        // lifecycle owner.
        BehaviorHelper.attach(this)
        viewModel?.setScrollEnabled(true)
        viewModel?.loadingState?.let { loadingState ->
            val owner = context as LifecycleOwner
            val observer = Observer<Boolean?> { isLoading ->
                isLoading?.let {
                    // A null value is ignored; true disables swipe handling and starts the bars,
                    // false re-enables swipe and pauses them.
                    swipeDetector?.isEnabled = !it
                    if (it) binding.customProgressBars.start() else binding.customProgressBars.pause()
                }
            }
            // The observer is kept so onRelease can remove it. Each onAttached replaces the stored
            // reference, so only the most recent observer can be removed later.
            loadingObserver = observer
            loadingState.observe(owner, observer)
        }
    }

    override fun onRelease() {
        // Release reverses onAttached: scrolling off, the bars reset and the stored observer
        // removed.
        BehaviorHelper.release(this)
        viewModel?.setScrollEnabled(false)
        // loadingState receives null through setToMainThread, a value the observer ignores.
        viewModel?.loadingState?.setToMainThread(null)
        // Navigator.job is also the Job in this view's coroutineContext, so this cancels
        // coroutines launched here and in anything else sharing that job.
        Navigator.job.cancel()
        binding.customProgressBars.reset()
        loadingObserver?.let {
            viewModel?.loadingState?.removeObserver(it)
        }
    }

    override fun onPause() {
        // Pausing disables scrolling and stops the bars until onShow.
        viewModel?.setScrollEnabled(false)
        binding.customProgressBars.stop()
    }

    override fun onShow() {
        viewModel?.setScrollEnabled(true)
        // Restores the bars to the page stored by onIndexSelected.
        viewModel?.currentPosition?.let { binding.customProgressBars.setCurrentItem(it) }
    }

    /**
     * Bind data to UI and launch the carousel.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindHeaderWidget(
        identifier: String,
        item: Widget,
        fragmentWidgetBinding: MotionLayoutBinding,
        isLoggedIn: Boolean,
    ) {
        // Each call asks Koin for a view model with identifier as its parameter and replaces the
        // previous one, which the bars, host and content callback then use.
        viewModel = getKoin().get<HeaderCarouselViewModel> {
            parametersOf(identifier)
        }
        this.binding.customProgressBars.setViewModel(viewModel)
        viewModel?.let { fragmentWidgetBinding.root.setHeaderCarouselViewModel(it) }
        // item.id supplies the content list, empty when null; the callback binds the page
        // currentPosition points to and then applies the reported screen position.
        viewModel?.setContentItems(item.id ?: listOf()) { _, contentPosition ->
            viewModel?.let { bindPage(it.currentPosition) }
            setupScreenPosition(contentPosition)
        }
        // Swipes are tied to the host's secondary recycler view.
        setSwipeDetectors(fragmentWidgetBinding.motionLayout.binding.recyclerSecondary)
        this.binding.webMessage.setup(isLoggedIn)
        // Only header widgets follow the host MotionLayout: every transition event re-checks
        // whether scrolling is allowed, and progress changes are copied into this view's
        // motionLayout.
        if (item.isHeaderWidget) {
            fragmentWidgetBinding.root.observeMotionLayout(
                onTransitionStarted = {
                    setTransition(fragmentWidgetBinding)
                },
                onTransitionCompleted = { _ ->
                    setTransition(fragmentWidgetBinding)
                },
                onTransitionChange = { progress ->
                    this.binding.motionLayout.progress = progress
                    setTransition(fragmentWidgetBinding)
                },
            )
            // One immediate check matches scrolling to the host's current state before any
            // transition event arrives.
            setTransition(fragmentWidgetBinding)
        }
    }

    /**
     * Handle range change and update UI
     */
    override fun onRangeChanged(previous: Int, current: Int, isForward: Boolean) {
        // Same alive check as bindPage, so nothing animates for a dead activity.
        if (!isActivityAlive(context)) return
        try {
            // All animation and rebinding is skipped while canScroll is false.
            if (viewModel?.canScroll == true) {
                // The top bar updates at once; each animation rebinds its view when its first
                // animation ends; click listeners are set last but before those ends, so taps
                // during the animation already target the new page.
                updateTopBar(previous, current)
                animateTitle(previous, current, isForward)
                animateSubtitle(previous, current, isForward)
                animateButtonIn(current, isForward)
                animateBackground(current)
                animateLeftImage(current, isForward)
                animateRightImage(current, isForward)
                setupClickListeners(current)
            }
        } catch (exception: Exception) {
            // A failure stops the remaining steps of this change and its message goes to
            // CrashReporter.
            CrashReporter.recordHeroCarouselFailure(exception.localizedMessage)
        }
    }
}
