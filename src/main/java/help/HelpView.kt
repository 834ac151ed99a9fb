/*
 * Shows a titled help list sized to the screen width. bindHelp sets the header, looks up rows by
 * id in the product cache and attaches the adapter, deferring divider setup to a posted call. The
 * lifecycle is borrowed from the hosting Context, which must itself be a LifecycleOwner or the
 * cast fails.
 */
package help

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ProductCache
import fortuna.vegas.android.utils.addDividerDecoration
import app.loginstate.getScreenWidth
import app.ui.binding.CardListBinding
import app.navigation.DefaultValues
import org.koin.core.component.KoinComponent
import app.widget.LifecycleLayout

class HelpView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    /**
     * Inflated with attachment so the layout params already exist when the width is set to the
     * full screen width.
     */
    private val binding: CardListBinding =
        CardListBinding.inflate(LayoutInflater.from(context), this, true).also { binding ->
            binding.root.layoutParams.width = getScreenWidth()
        }
    private val adapter = HelpAdapter()

    init {
        initViews()
        initListeners()
    }

    private fun configureRecycler(recyclerView: RecyclerView) {
        recyclerView.apply {
            addDividerDecoration(context, dividerRes = DefaultValues.divider)
        }
    }

    private fun initViews() = Unit

    private fun initListeners() = Unit

    fun bindHelp(title: String, ids: List<String>) {
        binding.headerSection.textView.text = title
        adapter.setItems(ProductCache.findByIds(ids))
        binding.recyclerView.apply {
            this.adapter = this@HelpView.adapter
            // Posted so the divider is added after the current layout pass.
            post {
                configureRecycler(this)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle
}
