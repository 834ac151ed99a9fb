/*
 * Shows a game's details in a bottom sheet that opens fully expanded: a preview image or video,
 * title, provider, description, collection tags, bet limits, and favorite, play and demo actions.
 * The companion show puts the game code into a bundle and navigates. On view creation the sheet
 * reads that code into GameViewModel and renders each emitted game through GameDetailsRenderer.
 * Three coroutines collect favorite events, game state and name lists while the fragment is at
 * least CREATED. The view binding lives from onCreateView until onDestroy, and every helper
 * reaches it through requireBinding.
 */
package fortuna.vegas.android.presentation.gamedescription

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.setIconResource
import fortuna.vegas.android.utils.addEdgeSpacingDecoration as setItemSpacing
import app.animation.Animations
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.config.UserProfile
import app.games.GameViewModel
import app.games.StringListAdapter
import image.IconMode
import loginstate.FavoriteEvent
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.loginstate.replaceUnderscores
import app.loginstate.setOnAnimationEndListener
import app.navigation.ColorRes
import app.navigation.DefaultValues
import app.navigation.ThemeIds
import app.navigation.ViewIds
import app.ui.binding.VideoScreenBinding
import gamefilter.CurrencyFormats
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.launch
import up.ConfigRepository

/**
 * Koin supplies the view model and both repositories. The play and demo handlers go through the
 * injected ConfigRepository and close the sheet afterwards.
 */
class GameBottomDescriptionSheetDialog : BottomSheetDialogFragment(), KoinComponent {

    /**
     * Set in onCreateView and cleared only in onDestroy, so onDestroyView can still reach the
     * video view to release it.
     */
    private var binding: VideoScreenBinding? = null
    private val viewModel by viewModel<GameViewModel>()
    private val favoriteRepository by inject<ConfigRepository>()
    /**
     * A single adapter instance is filled both by GameDetailsRenderer and by the names flow
     * collector, and whichever runs last decides the list on screen.
     */
    private val collectionAdapter = StringListAdapter(mutableListOf())
    private val collectionRepository by inject<UserProfile>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied in onCreate because the style must be set before onCreateDialog builds the
        // dialog.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            ThemeIds.BOTTOM_SHEET
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                // Forces the expanded state each time the dialog is shown, so the sheet never
                // rests at its collapsed peek height.
                setOnShowListener { dialog ->
                    expandSheetOnShow(this, dialog)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoScreenBinding.inflate(inflater, container, false)
        // The preview is half the screen wide. For example, a 1080 px screen gives a width of 540
        // px and a height of 332 px (540 × 0.615…, truncated).
        val width = getScreenWidth() / 2
        requireBinding().run {
            videoView.apply {
                layoutParams.width = width
                // Preview keeps an 8:13 aspect ratio
                layoutParams.height = (width * 0.6153846153846154).toInt()
            }
        }
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindStaticTexts()
        launchFlowCollectors()
        // The root starts at a fixed 420 dp, and the renderer later switches it to wrap-content
        // when the game has no description.
        setImageHeight()
        setupRecyclerView()
    }

    override fun onPause() {
        super.onPause()
        // Video playback follows the fragment: it is paused here, resumed in onResume and released
        // in onDestroyView.
        requireBinding().videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().videoView.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireBinding().videoView.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun expandSheetOnShow(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Shows a short colored confirmation in balanceText that fades in and hides itself when the
     * animation ends. It then swaps the favorite icon without animating it.
     */
    private fun updateFavoriteButton(isFavorite: Boolean) {
        val binding = requireBinding()
        binding.balanceText.text =
            if (isFavorite) {
                decodeText("game.details.favorite.saved")
            } else {
                decodeText("game.details.favorite.removed")
            }
        // The color is set only while the fragment still has a context.
        context?.let { context ->
            binding.balanceText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isFavorite) {
                        ColorRes.FAVORITE_SAVED
                    } else {
                        ColorRes.FAVORITE_REMOVED
                    }
                )
            )
        }

        val animFadeIn = context?.let { Animations.loadFadeIn(it) }
        // Hiding the text on animation end makes the message transient, and it is made visible
        // just before the animation starts.
        animFadeIn?.setOnAnimationEndListener {
            binding.balanceText.visibility = View.GONE
        }

        binding.balanceText.visibility = View.VISIBLE
        binding.balanceText.startAnimation(animFadeIn)

        val resId =
            if (isFavorite) {
                DefaultValues.FAVORITE_ON
            } else {
                DefaultValues.FAVORITE_OFF
            }

        binding.imgBtnFavoriteGame.setIconResource(
            darkModeImage = null,
            iconResId = resId,
            animate = false,
            mode = IconMode.NORMAL
        )
    }

    private fun bindStaticTexts() = with(requireBinding()) {
        actionButton.text = decodeText("game.details.play.button")
        // The title shows the demo label text in upper case.
        titleText.text = decodeText("game.details.demo.button")
            .uppercase()
    }

    private fun setImageHeight() = with(requireBinding()) {
        root.apply {
            layoutParams.height = 420.dpToPxRounded
        }
    }

    private fun setupRecyclerView() = with(requireBinding()) {
        itemsList.apply {
            // Adds 5 dp of spacing around the collection tags.
            setItemSpacing(5.dpToPxRounded)
        }
    }

    private fun launchFlowCollectors() {
        lifecycleScope.launch {
            // The CREATED state keeps collection running while the sheet is paused, not only while
            // it is resumed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                favoriteRepository
                    .favoriteEvents
                    .collect(FavoriteEventHandler())
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The game id is set before gameState is collected, so the first emission belongs
                // to the requested game. A missing "game_code" leaves gameId as it was, while
                // missing arguments altogether make requireArguments throw.
                requireArguments()
                    .getString("game_code")
                    ?.let { viewModel.gameId = it }

                viewModel
                    .gameState
                    .collect(GameDetailsRenderer())
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.namesFlow.collect(
                    CollectionsAdapterUpdater()
                )
            }
        }
    }

    /**
     * Passes the current favorite flag to loadGame. The icon is changed only by
     * updateFavoriteButton and GameDetailsRenderer, not here.
     */
    private fun onFavoriteClicked(game: GameEntity, view: View) {
        viewModel.loadGame(
            gameId = game.id,
            jackpotEnabled = game.isFavorite
        )
    }

    private fun onPlayClicked(game: GameEntity, view: View) {
        // Play is skipped when the game has no code, but the sheet is dismissed in both cases.
        game.gameCode?.let(favoriteRepository::playGame)
        dismiss()
    }

    private fun onDemoClicked(game: GameEntity, view: View) {
        favoriteRepository.openDemo(
            demoUrl = game.demoUrl,
            gameCode = game.gameCode.orEmpty()
        )
        dismiss()
    }

    companion object {

        /**
         * The game code travels under "game_code", the same key launchFlowCollectors reads.
         */
        fun show(gameCode: String) {
            val bundle = Bundle()
            bundle.putString("game_code", gameCode)
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.GAME_DETAILS, bundle))
        }
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroy.
     */
    private fun requireBinding() = binding!!

    private inner class GameDetailsRenderer : FlowCollector<GameEntity?> {
        override suspend fun emit(value: GameEntity?) {
            // Null emissions are ignored and leave the last rendered game on screen.
            val game = value ?: return
            val binding = requireBinding()

            binding.timeText.text = game.name

            // When thumbnail video is enabled, the video's preview image is used; otherwise the
            // horizontal thumbnail is used. A null asset skips loading altogether.
            val previewAsset =
                if (game.thumbnailVideoEnabled) {
                    game.thumbnailVideoPreviewImage
                } else {
                    game.horizontalThumbnailId
                }

            if (previewAsset != null) {
                binding.videoView.loadPreview(previewAsset)
            }
            val animation = context?.let(Animations::loadShakeIn)
            if (animation != null) {
                binding.videoView.setImageAnimation(animation)
            }
            // This runs after layout because the title's height is only known then. The listener
            // removes itself, so it acts once per emission.
            binding.timeText.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.timeText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Shrink the title once it no longer fits its minimum height
                        val isMultiLine = binding.timeText.height != binding.timeText.minHeight
                        // Any height other than minHeight drops the text to 22 sp and adds 5 dp of
                        // bottom padding.
                        if (isMultiLine) {
                            binding.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                            binding.timeText.setPadding(0, 0, 0, 5.dpToPxRounded)
                        }
                    }
                }
            )
            // A missing provider id is looked up as an empty string. The resulting name has its
            // underscores replaced and is upper-cased.
            binding.labelText.text = GameRepository
                .providerName(
                    game.providerId.orEmpty()
                )
                .replaceUnderscores()
                .uppercase()
            binding.txtGameDescription.setText(
                game.description?.let(Html::fromHtml)
            )
            viewModel.submitNames(
                game.safeCollectionIds
            )

            // Description visibility and sheet height both depend on the same null-or-empty check.
            binding.txtGameDescription.isVisible = !game.description.isNullOrEmpty()

            if (game.description.isNullOrEmpty()) {
                binding.scrollView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // Both branches set both heights, so rendering a game with a description after one
                // without restores the 420 dp sheet.
                binding.scrollView.layoutParams.height = 0.dpToPxRounded
                binding.root.layoutParams.height = 420.dpToPxRounded
            }

            binding.itemsList.apply {
                adapter = collectionAdapter
                val otherNames = CollectionRepository.findCollections(game.safeCollectionIds)
                    .map { collection ->
                        collection.name.replaceUnderscores()
                    }

                val categoryNames = CategoryRepository.findCategoriesByIds(game.safeCollectionIds)
                    .map { category ->
                        category.name.replaceUnderscores()
                    }

                // Collection names come first. Only the category names are de-duplicated among
                // themselves: for example, collections [A, B] and categories [B, C, C] give [A, B,
                // B, C].
                val names: List<String> = (otherNames + categoryNames.toSet()).toList()
                collectionAdapter.updateItems(
                    items = names
                )

                // The tag list is hidden when neither lookup matches any id.
                isVisible = names.isNotEmpty()
            }

            val iconResId =
                if (game.isFavorite) {
                    DefaultValues.FAVORITE_ON
                } else {
                    DefaultValues.FAVORITE_OFF
                }

            binding.imgBtnFavoriteGame.setIconResource(
                darkModeImage = null,
                iconResId = iconResId,
                animate = false
            )

            game.run {
                // Each bet line is set only when its value is present, so a null leaves whatever
                // text the view already had.
                minBet?.let { minBet ->
                    binding.infoText.run {
                        text = buildSpannedString {
                            // The line reads as the label, then the value in bold padded by
                            // spaces, then the currency symbol.
                            append(decodeText("game.details.min.bet"))
                            bold {
                                append(" ")
                                append(minBet)
                                append(" ")
                            }
                            append(CurrencyFormats.currencySymbol())
                        }
                    }
                }

                maxBet?.let { maxBet ->
                    binding.scoreText.run {
                        text = buildSpannedString {
                            append(decodeText("game.details.max.bet"))
                            bold {
                                append(" ")
                                append(maxBet)
                                append(" ")
                            }
                            append(CurrencyFormats.currencySymbol())
                        }
                    }
                }

                maximumWinAmount?.let { amount ->
                    binding.statusText.run {
                        text = buildSpannedString {
                            append(decodeText("game.details.maxwin"))
                            // Unlike the bet lines, the bold amount has no leading space, so it
                            // follows the label text directly.
                            bold {
                                append(amount)
                                append(" ")
                            }

                            append(CurrencyFormats.currencySymbol())
                        }
                    }
                }

                // This listener is shared by the preview and the action button, so tapping either
                // one starts play.
                val playClickListener = View.OnClickListener { view ->
                    onPlayClicked(game, view)
                }

                binding.videoView.run {
                    setOnClickListener(playClickListener)
                    // The video plays only when thumbnail video is enabled and the game has a
                    // non-empty video URL; otherwise the preview image stays.
                    if (game.thumbnailVideoEnabled &&
                        !game.thumbnailVideo.isNullOrEmpty()
                    ) {
                        playVideo(game.thumbnailVideo)
                    }
                }

                binding.imgBtnFavoriteGame.run {
                    setOnClickListener { view ->
                        onFavoriteClicked(game, view)
                    }
                }

                binding.actionButton.setOnClickListener(playClickListener)

                collectionRepository.run {
                    // The demo row's visibility is set inside the callback given to setAccountRef
                    // rather than right away.
                    setAccountRef {
                        binding.filterLayout.isVisible = game.demoEnabled
                    }
                }

                binding.filterLayout.run {
                    // The demo click handler is attached whether or not the row is shown.
                    setOnClickListener { view ->
                        onDemoClicked(game, view)
                    }
                }
            }
        }
    }

    private inner class FavoriteEventHandler : FlowCollector<FavoriteEvent> {
        override suspend fun emit(value: FavoriteEvent) {
            // Added and Removed drive updateFavoriteButton, Dismissed closes the sheet, and any
            // other event is ignored.
            when (value) {
                is FavoriteEvent.Added -> updateFavoriteButton(isFavorite = true)
                is FavoriteEvent.Removed -> updateFavoriteButton(isFavorite = false)
                is FavoriteEvent.Dismissed -> dismiss()
                else -> Unit
            }
        }
    }

    private inner class CollectionsAdapterUpdater : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            val binding = requireBinding()
            binding.itemsList.apply {
                collectionAdapter.updateItems(
                    items = value
                )

                // Assigning the adapter after updating its items also attaches it if the renderer
                // has not yet done so.
                adapter = collectionAdapter
            }
        }
    }
}
