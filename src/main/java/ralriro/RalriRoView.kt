/*
 * Shows bonuses in a RecyclerView that a tap on the title switches between a horizontal snapping
 * row and a vertical list, with the view model's layoutMode as the single source for that choice.
 * Each toggle rebuilds the layout manager, snap helper, labels and spacing from it. Bonuses arrive
 * through the view model's shared flow, collected from init, while onBind asks the view model to
 * load them, which also sets this view's visibility.
 */
package ralriro

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.ui.binding.RecyclerListBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.utils.addEdgeSpacingDecoration as applyItemSpacing
import fortuna.vegas.android.utils.clearItemSpacing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RalriRoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner, AllProviderCollectionItem {
    private val viewModel: RalriRoViewModel by inject()
    val binding: RecyclerListBinding =
        RecyclerListBinding.inflate(LayoutInflater.from(context), this, true).apply {
            root.layoutParams.width = getScreenWidth()
        }
    private val snapHelper = LinearSnapHelper()

    private val ralriRoAdapter: ActiveBonusAdapter = ActiveBonusAdapter(
        listener = this,
        viewModel = viewModel
    )

    /**
     * The hosting context must be a LifecycleOwner; any other context makes this cast throw.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(
                context,
                viewModel.layoutMode,
                false
            )
            adapter = ralriRoAdapter
        }

        // Collection starts here, before onBind triggers a load, because the shared flow has no
        // replay and an emission with no active collector is lost.
        observeBonuses()
        setTranslations()
        updateItemSpacing()
        updateSnapHelper()
        binding.titleText.setOnClickListener { onToggleClicked(context, it) }
    }

    private fun onToggleClicked(context: Context, view: View) {
        val recyclerView = binding.recyclerView
        // isLinearLayout is true for HORIZONTAL, so a tap in HORIZONTAL switches to VERTICAL and a
        // tap in VERTICAL switches back.
        viewModel.layoutMode = when (viewModel.isLinearLayout) {
            true -> LinearLayoutManager.VERTICAL
            false -> LinearLayoutManager.HORIZONTAL
        }

        recyclerView.layoutManager =
            LinearLayoutManager(context, viewModel.layoutMode, false)
        updateSnapHelper()
        recyclerView.adapter = ralriRoAdapter
        setTranslations()
        updateItemSpacing()
    }

    private fun updateSnapHelper() {
        // Passing null detaches the helper, so snapping applies only in horizontal mode.
        snapHelper.attachToRecyclerView(
            when (viewModel.isLinearLayout) {
                true -> binding.recyclerView
                false -> null
            }
        )
    }

    private fun setTranslations() {
        with(binding.subtitleText) {
            text = decodeText("ralriRo.sectionTitle")
        }

        with(binding.titleText) {
            text = decodeText(
                when (viewModel.isLinearLayout) {
                    // The show-more label appears in horizontal mode and the show-less label in
                    // vertical mode.
                    true -> "ralriRo.showMore"
                    false -> "ralriRo.showLess"
                }
            )
        }
    }

    private fun updateItemSpacing() {
        with(binding.recyclerView) {
            // Remove all existing ItemDecoration objects
            while (itemDecorationCount > 0) {
                // Index 0 is removed on each pass because the remaining decorations shift down;
                // clearing first keeps repeated toggles from stacking spacing.
                removeItemDecorationAt(0)
            }

            when (viewModel.isLinearLayout) {
                true -> applyItemSpacing(dpToPxRounded(8))
                false -> clearItemSpacing(dpToPxRounded(8))
            }
        }
    }

    private fun observeBonuses() {
        val bonusFlow = viewModel.bonuses
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                bonusFlow.collect {
                    // A null bonus list leaves the adapter's current items unchanged.
                    it.bonuses?.let(ralriRoAdapter::setItems)
                }
            }
        }
    }

    private fun setWidgetVisibility(visible: Boolean) {
        // The view model calls this from Dispatchers.Default, so the change is moved to the main
        // thread.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.root.isVisible = visible
        }
    }

    override fun onBind() {
        super.onBind()
        observeWidgetVisibility()
    }

    fun observeWidgetVisibility() {
        viewModel.checkHasBonuses(::setWidgetVisibility)
    }

    override fun onPromotionClick(guid: String?) {
        viewModel.requestPromotion(guid)
    }
}
