/*
 * Shows a card listing up to ten games. The panel layout is inflated once, at construction. Each
 * bindTop10 call then resolves a view model from Koin keyed by identifier, fills in the caption
 * and image, and asks the view model to load games; the load callback pushes the games into the
 * adapter. The view is also the adapter's selection listener, so a tapped game's code leads to
 * navigation to its detail screen.
 */
package app.top10

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.config3.AnimationDuration
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.ui.binding.RecyclerPanelBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addEdgeSpacingDecoration as addItemSpacing
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal class Top10View(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr),
        KoinComponent,
        GameSelectionListener,
        LifecycleOwner {

    private var binding: RecyclerPanelBinding
    private val adapter = Top10Adapter()
    var viewModel: Top10ViewModel? = null

    init {
        binding = RecyclerPanelBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            .apply {
                // Adjust card dimension
                root.layoutParams.width = getScreenWidth()
                root.layoutParams.height = dpToPxRounded(450)

                // Adjust recycler view
                adapter.viewModel = this@Top10View
                recyclerView.adapter = adapter
                recyclerView.addItemSpacing(dpToPxRounded(20))

                // If there are games already, show them
                viewModel?.games?.let { games ->
                    if (games.isNotEmpty()) {
                        Log.i("Top_10", "init games")
                        adapter.setItems(games)
                    }
                }
            }
    }

    /**
     * Borrows the hosting context's lifecycle; the context must be a LifecycleOwner, otherwise the
     * cast throws ClassCastException.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    fun bindTop10(identifier: String, ids: List<String>, type: String, title: String, imageUrl: String?) {
        // Each call replaces viewModel with one resolved from Koin, passing identifier as its
        // constructor parameter.
        viewModel = get { parametersOf(identifier) }

        binding.apply {
            captionText.text = title
            imageView.loadImage(imageUrl, transitionDuration = AnimationDuration.WITHOUT)
        }

        // Make a data call
        viewModel?.load(ids, type) { games ->
            Log.i("Top_10", "setup games")
            adapter.setItems(games)
        }
    }

    override fun onGameSelected(gameCode: String) = Navigator.navigate(MainNavigationEvent.GameDetail(gameCode))
}
