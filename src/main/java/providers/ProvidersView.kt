/*
 * Home widget that acts as its own LifecycleOwner by borrowing the host screen's lifecycle. It
 * takes ProvidersViewModel from Koin and shows viewModel.stateFlow through ProviderAdapter.
 * Construction starts the collection. bindProviders sets the title and the grid and asks the view
 * model to fetch.
 */
package providers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.loginstate.getScreenWidth
import app.providers.ProvidersViewModel
import app.ui.binding.RecyclerListBinding2
import app.widget.LifecycleLayout
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Home widget with the top-level providers in a grid; a tap opens the provider's games.
 */
class ProvidersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    private val viewModel: ProvidersViewModel = get()
    private val adapter = ProviderAdapter()
    /**
     * attachToParent is true, so the inflated layout is added to this view at once.
     */
    private val binding = RecyclerListBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Borrows the host's lifecycle, so the context must be a LifecycleOwner or this cast throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        binding.root.layoutParams.width = getScreenWidth()
        binding.recyclerView.adapter = adapter
        // Reads lifecycle already during construction, so a context that is not a LifecycleOwner
        // fails here. Collection runs while the host is at least CREATED and ends when the host is
        // destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.stateFlow.collect { providers -> adapter.updateItems(providers) }
            }
        }
    }

    /**
     * Shows [name] as the title and the providers in [spanCount] columns; the providers are loaded
     * once per view model.
     */
    fun bindProviders(name: String, spanCount: Int) {
        binding.titleView.text = name
        // Each call sets a new GridLayoutManager; a spanCount below 1 makes GridLayoutManager
        // throw.
        binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        viewModel.fetchAllProviders()
    }
}
