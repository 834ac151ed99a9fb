/*
 * Shows suggested games in a list sized to the screen width, fed by the view model's updates flow.
 * The binding is set up first with the adapter, start spacing, texts and a visible progress bar.
 * init then collects updates while the host lifecycle is at least CREATED. bind() asks the view
 * model to load recommendations, which arrive through that collection.
 */
package recommendations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import app.ui.binding.ButtonProgressListBinding
import fortuna.vegas.android.utils.addStartSpacingDecoration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.widget.LifecycleLayout

internal class SuggestedGamesView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LifecycleLayout(context, attrs, defStyleAttr), LifecycleOwner,
    KoinComponent {
    private val adapter = CategoryAdapter()

    private val binding = ButtonProgressListBinding.inflate(LayoutInflater.from(context), this, true).apply {
        suggestedCategoriesRecycler.adapter = adapter
        suggestedCategoriesRecycler.addStartSpacingDecoration(dpToPxRounded(16))
        root.layoutParams.width = getScreenWidth()
        emptyText.text = decodeText("widget.suggested.title")
        loadMore.text = decodeText("widget.suggested.load.more")
        loadMore.setOnClickListener { view ->
            updateLoadMoreVisibility(loadMore, view)
        }
        progress.visibility = View.VISIBLE
    }

    private val viewModel: RecommendationsViewModel by inject()

    init {
        loadSuggestions()
    }

    /**
     * The host context must be a LifecycleOwner, or this cast throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    private fun loadSuggestions() {
        val updates = viewModel.updates
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                updates.collect { games ->
                    if(games.isNotEmpty()) {
                        // With five games, the adapter gets all five with a limit of two, and the
                        // button shows because five exceeds two.
                        val limit = 2
                        adapter.setItems(games, limit)
                        binding.loadMore.isVisible = games.size > limit
                    }
                    // The progress bar hides after every emission, even an empty list that leaves
                    // the items unchanged.
                    binding.progress.isVisible = false
                }
            }
        }
    }

    private fun updateLoadMoreVisibility(button: MaterialButton, view: View) {
        // After each click, the adapter's loadMore() result decides whether the button stays
        // visible.
        button.isVisible = adapter.loadMore()
    }

    fun bind() {
        viewModel.loadRecommendations()
    }
}
