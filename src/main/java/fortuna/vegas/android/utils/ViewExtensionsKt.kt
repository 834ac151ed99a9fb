package fortuna.vegas.android.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CheckResult
import androidx.annotation.ColorRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputLayout

import app.analytics.CrashReporter
import app.config3.AnimationDuration
import decoration.DividerItemDecoration
import decoration.EdgeSpacingItemDecoration
import decoration.GridSpacingItemDecoration
import decoration.OffsetItemDecoration
import decoration.StartSpacingItemDecoration
import decoration.TopSpacingItemDecoration
import app.loginstate.ThemeColors
import app.loginstate.dpToPxRounded
import app.loginstate.isActivityAlive
import app.loginstate.setOnAnimationEndListener as onAnimationEndListener
import app.loginstate.onAnimationStart
import app.loginstate.picture
import fortuna.vegas.android.data.model.Padding
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import image.IconMode
import fortuna.vegas.android.R

fun TextView.setHtmlText(text: String) {
    // Needed for links in the HTML to react to taps.
    movementMethod = LinkMovementMethod.getInstance()
    setLinkTextColor(
        context.getColor(
            R.color.link_text
        )
    )
    // Compact mode puts block elements on single line breaks instead of blank lines.
    setText(
        HtmlCompat.fromHtml(
            text,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        ),
        TextView.BufferType.SPANNABLE
    )
}

/**
* handy method to add EdgeSpacingItemDecoration  to RecyclerView
 * #see EdgeSpacingItemDecoration
* */
fun RecyclerView.addEdgeSpacingDecoration(spacing: Int): RecyclerView.ItemDecoration =
    EdgeSpacingItemDecoration(spacing).also { addItemDecoration(it) }

/** Sets a non-scrollable [LinearLayoutManager], horizontal if [isHorizontal] is set, vertical otherwise */
fun RecyclerView.setIsScrollable(context: Context, isHorizontal: Boolean = false): LinearLayoutManager {
    val manager = object : LinearLayoutManager(
        context,
        if (isHorizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
        false
    ) {
        // Both directions return false, so neither user drags nor the layout manager's own scroll
        // calls move the list.
        override fun canScrollHorizontally(): Boolean = false
        override fun canScrollVertically(): Boolean = false
    }
    layoutManager = manager
    return manager
}

/**
 * Padding values are in dp and rounded to whole pixels.
 */
fun View.applyPadding(padding: Padding) {
        setPadding(
            padding.left.dpToPxRounded(),
            padding.top.dpToPxRounded(),
            padding.right.dpToPxRounded(),
            padding.bottom.dpToPxRounded()
        )
}

fun MotionLayout.snapMotionLayout(progress: Float) {
    // Exactly 0.5 snaps to the start.
    if (progress <= 0.5f) transitionToStart()
    else transitionToEnd()
}

fun TextView.setBackgroundColorFromRes(@ColorRes colorRes: Int) {
    // Backgrounds that are not a GradientDrawable are left unchanged.
    val drawable = background as? GradientDrawable
    val color = ContextCompat.getColor(context, colorRes)
    drawable?.setColor(color)
}

fun WebView.setupWebView(
    loadWithOverviewMode: Boolean = false,
    useWideViewPort: Boolean = true,
    supportZoom: Boolean = true,
    builtInZoomControls: Boolean = false,
    mixedContentMode: Int? = null,
    defaultFontSize: Int? = null,
    allowContentAccess: Boolean? = null,
    allowUniversalAccessFromFileURLs: Boolean? = null,
    cacheMode: Int = WebSettings.LOAD_DEFAULT,
    initialScale: Int = 1,
    fixLayout: Boolean = true
) = apply {
    isFocusable = true
    isFocusableInTouchMode = true
    settings.apply {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        this.cacheMode = cacheMode
        domStorageEnabled = true
        this.loadWithOverviewMode = loadWithOverviewMode
        this.useWideViewPort = useWideViewPort
        this.builtInZoomControls = builtInZoomControls
        setSupportZoom(supportZoom)
        setSupportMultipleWindows(false)
        // Null optional settings are skipped, leaving the WebView's current values in place.
        mixedContentMode?.let { this.mixedContentMode = it }
        defaultFontSize?.let { this.defaultFontSize = it }
        allowContentAccess?.let { this.allowContentAccess = it }
        allowUniversalAccessFromFileURLs?.let { this.allowUniversalAccessFromFileURLs = it }
    }
    // Replaces the layout params with plain ViewGroup.LayoutParams, so any parent-specific params
    // such as margins are dropped.
    if (fixLayout) layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    setPadding(0, 0, 0, 0)
    setInitialScale(initialScale)
    // Renders the WebView on a hardware layer.
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
}

/**
 * Adds a [StartSpacingItemDecoration] to the RecyclerView to apply
 * a startSpacing to each item.
 *
 * @param startSpacing The start spacing for each item.
 */
fun RecyclerView.addStartSpacingDecoration(startSpacing: Int): RecyclerView.ItemDecoration =
    StartSpacingItemDecoration(startSpacing).also { addItemDecoration(it) }

/**
 * Adds a TopSpacingItemDecoration to the RecyclerView to apply a top spacing to each item.
 *
 * @param topSpacing The top spacing for each item.
 */
fun RecyclerView.addTopSpacingDecoration(topSpacing: Int): RecyclerView.ItemDecoration =
    TopSpacingItemDecoration(topSpacing).also { addItemDecoration(it) }

/**
 * Adds a [DividerItemDecoration] to the RecyclerView to draw a divider
 * between each item.
 *
 * @param context Used to retrieve the drawable resource for the divider.
 * @param dividerRes The drawable resource for the divider.
 */
fun RecyclerView.addDividerDecoration(
    context: Context,
    dividerRes: Int
): RecyclerView.ItemDecoration =
    DividerItemDecoration(
        ContextCompat.getDrawable(context, dividerRes)
    ).also { addItemDecoration(it) }

 /** Validates & applies error state */
fun EditText.validateNotEmpty(errorView: TextInputLayout, errorMessage: String): Boolean {
    // Whitespace-only text counts as filled.
    val filled = text.isNotEmpty()
    // The error is set to an empty string, not null, when the field is filled.
    errorView.error = if (filled) "" else errorMessage
    return filled
}

/** Adds an offset decoration to the RecyclerView, built from the horizontal and
 * vertical offset provided in the parameters.
 *
 * @param horizontalOffsetDp The horizontal offset.
 * @param verticalOffsetDp The vertical offset.
 */
fun RecyclerView.addOffsetDecoration(
    horizontalOffsetDp: Int,
    verticalOffsetDp: Int
): RecyclerView.ItemDecoration =
    OffsetItemDecoration(horizontalOffsetDp, verticalOffsetDp).also { addItemDecoration(it) }

/** Adds a [GridSpacingItemDecoration] to the RecyclerView to provide spacing between items
 * in a grid layout.
 *
 * @param spanCount The number of columns in the grid.
 * @param spacing The desired spacing between items.
 * @param includeEdge Whether to add spacing to the edges of the grid or not.
 */
fun RecyclerView.addSpacingDecoration(
    spanCount: Int,
    spacing: Int,
    includeEdge: Boolean = false
) : RecyclerView.ItemDecoration =
    GridSpacingItemDecoration(spanCount, spacing, includeEdge).also { addItemDecoration(it) }

/**
 * Shows the soft keyboard for the given view after an optional delay.
 *
 * @param delayMs The delay in milliseconds before showing the keyboard.
 */
fun View?.showKeyboardDelayed(delayMs: Long?) {
    // A null view does nothing.
    val view = this ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Even a null or zero delay is posted, so the keyboard is requested after the current message
    // has finished.
    view.postDelayed({
        imm.showSoftInput(view, 0)
    }, delayMs ?: 0)
}

/** Hides the soft keyboard for this view */
fun View?.hideKeyboard() {
    val view = this ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun EditText.setupKeyboardOnFocus() {
    setOnFocusChangeListener { view, hasFocus ->
        if (!hasFocus) view.hideKeyboard()
        else view.showKeyboardDelayed(0L)
    }
}

/**
 * Smoothly scrolls to the specified position of the RecyclerView,
 * using [snapPreference] as both the horizontal and vertical snap preference.
 *
 * @param position The position to scroll to.
 * @param snapPreference The snap preference of the scroller.
 */
fun RecyclerView.scrollToPositionSmoothly(
    position: Int,
    snapPreference: Int = -1,
) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        // The default -1 is LinearSmoothScroller.SNAP_TO_START for both axes.
        override fun getHorizontalSnapPreference() = snapPreference
        override fun getVerticalSnapPreference() = snapPreference
    }
    smoothScroller.targetPosition = position
    // Without a layout manager nothing scrolls.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Handy function to show/hide view with specific animation.
 *
 * @param isVisible whether the view is shown when the animation starts or hidden when it ends
 * @param animation [Animation] necessary animation here
 */
fun View.animateVisibility(isVisible: Boolean, animation: Animation): Unit = with(animation) {
    // The listener is attached before startAnimation so it cannot miss the start or end event.
    if (isVisible) onAnimationStart { visibility = View.VISIBLE }
    else onAnimationEndListener { visibility = View.GONE }
    startAnimation(this)
}

/**
 * This function prevents a user from clicking on a view multiple times
 * within the given interval of time.
 *
 * @param intervalMs The minimum time interval between two consecutive clicks, in milliseconds.
 * @param action The function to be executed on the first click within the given interval.
 */
fun View.setThrottledClickListener(
    intervalMs: Long = 500L,
    action: () -> Unit
) {
    val clickListener = object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < intervalMs) return
            else {
                action()
                // The time is taken after action returns, so the interval counts from the end of
                // the action; a click during a slow action is not blocked by this check.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
    setOnClickListener(clickListener)
}

/** Runs [block] unless the previous run was less than [interval] milliseconds ago */
fun runThrottled(block: () -> Unit, interval: Int) {
    val currentTime = SystemClock.elapsedRealtime()
    if (currentTime - lastClickTime < interval) return
    else {
        // The time is stored before block runs, so the interval counts from the start of the run,
        // and a block that throws still uses up its slot.
        lastClickTime = SystemClock.elapsedRealtime()
        block()
    }
}

/**
 * This timestamp is shared by every runThrottled call in the process, so a run from one caller
 * also blocks runs from any other caller for the interval.
 */
private var lastClickTime: Long = 0

fun RecyclerView.disableTouchScrolling() {
    // Replaces any layout manager already set with a horizontal one.
    setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        // Intercepting every event stops item children from getting taps as well as stopping
        // scrolling.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
    })
}

/**
 * Null text yields an empty string.
 */
fun EditText.textOf(): String =
    text?.toString().orEmpty()

private val ImageView.safeContext: Context
    get() {
        val current = context
        // Falls back to the application context so Glide is not handed a context whose activity is
        // no longer alive.
        return if (current.isActivityAlive) current else current.applicationContext
    }

/**
 * Loads an image into the ImageView with the specified parameters.
 * @param picture The URL of the image to be loaded, or a base64 encoded string of the bitmap if [decodeNeeded] is set to true.
 * @param resourceId The resource to be used if picture is null or empty.
 * @param decodeNeeded If set to true, [picture] is treated as a base64 encoded string of the bitmap.
 * @param isBackgroundNeeded If set to true, a tinted background will be set before loading.
 * @param transitionDuration The duration of the cross-fade transition for the image.
 * @param options Options for the image request.
 * @param shouldConstructPictureUrl If set to false uses provided picture as complete url
 * @param sourceName The name of the source for the image.
 * @return True if a load request was started, otherwise false.
 */
@CheckResult
fun ImageView.loadImage(
    picture : String?,
    resourceId: Any? = null,
    decodeNeeded : Boolean = false,
    isBackgroundNeeded: Boolean = false,
    transitionDuration: AnimationDuration = AnimationDuration.WITHOUT,
    options: RequestOptions = RequestOptions(),
    shouldConstructPictureUrl: Boolean = true,
    sourceName: String? = null
): Boolean {
    if (isBackgroundNeeded) {
        setBackgroundResource(R.drawable.image_background)
        background.setTint(ContextCompat.getColor(safeContext, ThemeColors.textColor))
    }

    // An empty picture is treated like a null one and falls back to resourceId, which may itself
    // be null.
    val model : Any? = when {
        picture.isNullOrEmpty() -> resourceId
        decodeNeeded -> Base64.decode(picture, Base64.DEFAULT)
        shouldConstructPictureUrl -> picture.picture(sourceName)
        else -> picture
    }

    // DiskCacheStrategy.NONE is chosen only when picture is null and resourceId is set; an empty
    // but non-null picture still gets DiskCacheStrategy.ALL.
    val priority = if (picture == null && resourceId != null) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL

    val crossFadeOptions = DrawableTransitionOptions.withCrossFade(transitionDuration.durationMs)

    return try {
        when {
            // A null model clears any earlier request on this view and reports that nothing was
            // started.
            model == null -> Glide.with(safeContext).clear(this).let { false }
            else -> Glide.with(safeContext).load(model)
                .apply(options)
                .transition(crossFadeOptions)
                .diskCacheStrategy(priority)
                .into(this)
                .let { true }
        }
    } catch (e : Exception) {
        CrashReporter.recordImageLoadFailure(picture, e.message)
        Glide.with(safeContext).clear(this)
        false
    }
}

/** Loads an image and, once it is ready, loads it again resized to [width] keeping its aspect ratio */
fun ImageView.loadImageWithWidth(
    pictureUrl: String?,
    fallbackRes: Int? = null,
    base64: Boolean,
    width: Int,
    transitionDuration: AnimationDuration = AnimationDuration.WITHOUT,
    options: RequestOptions = RequestOptions()
) {
    val model: Any? = when {
        pictureUrl.isNullOrEmpty() -> fallbackRes
        base64 -> Base64.decode(pictureUrl, Base64.DEFAULT)
        else -> pictureUrl.picture()
    }
    val priority = if (pictureUrl == null && fallbackRes != null) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL
    val crossFadeOptions = DrawableTransitionOptions.withCrossFade(transitionDuration.durationMs)
    // With no model nothing is loaded or cleared, so the view keeps whatever it showed before.
    if (model != null) {
        try {
            Glide.with(safeContext)
                .load(model)
                .apply(options)
                .transition(crossFadeOptions)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Keeps the aspect ratio: an intrinsic size of 200x100 with width 300
                        // gives a ratio of 0.5 and an override of 300x150.
                        val ratio = resource.intrinsicHeight.toDouble() / resource.intrinsicWidth
                        val resizedOptions = options.override(width, (width * ratio).toInt())
                        // This second load goes through loadImage with its default URL building
                        // and a null sourceName; its result is not checked.
                        post { loadImage(pictureUrl, fallbackRes, base64, options = resizedOptions) }
                        // Returning false lets Glide still deliver the first resource to its
                        // target.
                        return false
                    }
                })
                .diskCacheStrategy(priority)
                .submit()
        } catch (ex: Exception) {
            CrashReporter.recordImageLoadFailure(pictureUrl, ex.message)
            Glide.with(safeContext).clear(this)
        }
    }
}

/** Setup text change callback */
fun EditText.addTextChangedCallback(callback: (String) -> Unit): TextWatcher =
    object : TextWatcher {
        // The callback gets the whole current text on every change, not only the changed range.
        override fun onTextChanged(
            s: CharSequence?, start: Int, before: Int, count: Int
        ) = callback(s.toString())

        override fun beforeTextChanged(
            s: CharSequence?, start: Int, count: Int, after: Int
        ) = Unit

        override fun afterTextChanged(s: Editable?) = Unit
    }.also(
        ::addTextChangedListener
    )

/** Register the given Listener */
fun MotionLayout.setTransitionListener(
    onTransitionTrigger: () -> Unit = {},
    onTransitionStarted: () -> Unit = {},
    onTransitionCompleted: (Boolean) -> Unit = {},
    onTransitionChange: (Float) -> Unit = {},
) = setTransitionListener(
    object : MotionLayout.TransitionListener {
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            onTransitionChange(progress)
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            onTransitionStarted()
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // Reports true only when the transition ended at the start state; a null layout always
            // reports false.
            onTransitionCompleted(motionLayout != null && currentId == motionLayout.startState)
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            onTransitionTrigger()
        }

    }
)

/** Remove the View from parent if parent is ViewGroup.
 * Does nothing on [null] [View] and if parent is not [ViewGroup] */
fun View?.removeFromParent() = this?.let { it.parent as? ViewGroup }?.removeView(this)

/** Handles a back press: goes back to the start of the transition when it is not there,
 * otherwise navigates back unless [validateBack] is set. Returns whether the press was handled. */
fun MotionLayout.handleBackPress(
    /** if set, a back press at the start of the transition is left unhandled */
    validateBack: Boolean,
    /** action run instead of returning to the start of the transition */
    onLoggedOutPress: (() -> Unit)?
): Boolean = if (progress == 0f) {
    // Only an exact progress of 0f counts as the start; any partial progress takes the else branch
    // and is handled.
    if (validateBack) false
    else {
        Navigator.navigateBack()
        true
    }
} else {
    // invoke() returns Unit, not null, so transitionToStart runs only when onLoggedOutPress is
    // null.
    onLoggedOutPress?.invoke() ?: transitionToStart()
    true
}

/** Handles a back press: scrolls to the top when scrolled, otherwise navigates back
 * unless [validateBack] is set. Returns whether the press was handled. */
fun NestedScrollView.handleScrollBack(validateBack: Boolean) =
    if (scrollY == 0) {
        if (validateBack) false
        else {
            Navigator.navigateBack()
            true
        }
    }
    else smoothScrollTo(0, 0).let { true }

fun Group.setOnClickListenerForAll(listener: View.OnClickListener){
    for (id in referencedIds) {
        // IDs are looked up from the root view, so referenced views need not be direct children of
        // the group's parent.
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

fun TextView?.setUnreadMessageHint(amount: Int) {
    this?.apply {
        // A zero or negative amount shows the plain chat icon.
        setCompoundDrawablesWithIntrinsicBounds(context?.let {
            ContextCompat.getDrawable(it, if (amount > 0) R.drawable.ic_chat_unread else R.drawable.ic_chat)
        },null,null,null)
    // The translation key also switches on amount > 0, matching the icon.
    text = Html.fromHtml(
            TranslationStore.translate(
                if (amount > 0) "chat.message.unread"
                else "chat.message"
            )
        )
    }
}

/** Removes the [EdgeSpacingItemDecoration]s that were added with [spacing] */
fun RecyclerView.clearItemSpacing(spacing: Int) {
    // Walks backwards so removing a decoration does not shift the ones still to be checked.
    for (index in itemDecorationCount - 1 downTo 0) {
        val decoration = getItemDecorationAt(index)
        if (decoration is EdgeSpacingItemDecoration && decoration.spacing == spacing) removeItemDecorationAt(index)
    }
}

/** Hides the view and sets its height to 0, so it takes no space in its parent */
fun View.collapseView() {
    visibility = View.GONE
    // A view that has no layout params yet keeps only the visibility change.
    layoutParams?.let {
        it.height = 0
        layoutParams = it
    }
}

/** Runs [action] on this view's message queue after [delayMs] milliseconds */
fun View.runDelayed(action: () -> Unit, delayMs: Int) {
    postDelayed(action, delayMs.toLong())
}

/** Sets the height of [view] to [height] pixels and lays it out again */
fun setHeight(view: View, height: Int) {
    view.layoutParams?.let {
        it.height = height
        view.layoutParams = it
    }
}

/**
 * Shows [iconResId], or [darkModeImage] when it is set and the UI is in night mode.
 * With [animate] the new icon fades in.
 */
fun ImageView.setIconResource(
    darkModeImage: Int?,
    iconResId: Int,
    animate: Boolean,
    mode: IconMode = IconMode.NORMAL
) {
    val isNightMode =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val resId = if (isNightMode && darkModeImage != null) darkModeImage else iconResId
    when (mode) {
        IconMode.NORMAL -> setImageResource(resId)
    }
    if (animate) {
        alpha = 0f
        animate().alpha(1f).setDuration(AnimationDuration.NORMAL.durationMs.toLong()).start()
    }
}

/** Sets [text] as the text of this view */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
}

/**
 * Lets the view take part in nested scrolling only while [isScrollable].
 * Returns whether the content is scrolled away from its top.
 */
fun NestedScrollView.applyScrollState(isScrollable: Boolean): Boolean {
    isNestedScrollingEnabled = isScrollable
    return scrollY != 0
}
