/*
 * Lays out a titled category list at full screen width, backed by CategoriesAdapter and by a
 * CategoriesViewModel that Koin supplies with the cached index from DataPersistence as its
 * identifier. On creation it reuses any height and categories the view model already holds.
 * showCategories sets the title and asks the view model to load, then applies the returned height
 * and items.
 */
package app.categories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.ui.binding.RecyclerListBinding2 as RecyclerListBarBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.utils.addStartSpacingDecoration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    val adapter: CategoriesAdapter = CategoriesAdapter()

    /**
     * Uses the host's lifecycle, so the context must be a LifecycleOwner or this cast throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    private val dataPersistence: DataPersistence by inject()
    private var viewModel: CategoriesViewModel =
        getKoin().get<CategoriesViewModel> { parametersOf(dataPersistence.cachedIndex.toString()) }
    private val binding = RecyclerListBarBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        binding.root.layoutParams.width = getScreenWidth()
        // The view model's height starts at 0.dpToPxRounded(), so any other value means an earlier
        // load has already measured the list.
        if (viewModel.height != 0.dpToPxRounded())
            binding.root.layoutParams.height = viewModel.height
        binding.recyclerView.adapter = adapter
        binding.recyclerView.apply {
            post { addStartSpacingDecoration(30.dpToPxRounded()) }
        }
        if (viewModel.categories.isNotEmpty()) adapter.setItems(viewModel.categories)
    }

    fun showCategories(ids: List<String>, title: String) {
        binding.titleView.text = title
        viewModel.loadCategories(ids) { height, categories ->
            height?.let { binding.root.layoutParams.height = it }
            adapter.setItems(categories)
        }
    }
}
