/*
 * Wraps a RecyclerView that lays providers out in a grid sized from the supplied
 * ProviderAdapterInfo. The init block inflates the layout at screen width and reads a title from
 * XML attributes. bindProviders sets the height, creates the adapter and configures the scrollbar.
 * It posts the layout manager and decoration change first, then posts the item list and optional
 * scroll, so the posts run in that order. The view is itself the adapter's ProviderListener and
 * forwards selections to the listener given to bindProviders.
 */
package fortuna.vegas.android.presentation.providers

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.navigation.StyleableAttrs
import app.ui.binding.RecyclerOnlyBinding
import fortuna.vegas.android.data.model.ProviderAdapterInfo
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem
import fortuna.vegas.android.utils.addSpacingDecoration
import games.provider.view.ProviderListener
import games.provider.view.ProvidersAdapter

class ProvidersRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProviderListener {

    private var binding: RecyclerOnlyBinding
    private var adapter: ProvidersAdapter? = null
    private var listener: ProviderListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private var title: String? = null

    init {
        binding = RecyclerOnlyBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.layoutParams.width = getScreenWidth()
        // Clears any fling listener, so flings use the RecyclerView's default scrolling.
        binding.recyclerView.setOnFlingListener(null)

        // The typed array is recycled right after the title is read. It must not be used
        // afterwards.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.shapeAttrs, defStyleAttr, 0)

        title = a.getString(StyleableAttrs.titleAttr)

        a.recycle()
    }

    fun bindProviders(
        data: ProviderAdapterInfo,
        providerListener: ProviderListener?,
        defaultIndex: Int? = null
    ) {
        listener = providerListener

        // Height is one item height plus one gap per span, plus 8dp. For example, spanCount 2,
        // heightPx 100 and gridSpace 10 at a 2x density give 200 + 20 + 16 = 236px.
        val itemSize = data.run {
            (spanCount * itemDimension.heightPx) + (spanCount * gridSpace) + dpToPxRounded(8)
        }

        binding.root.layoutParams?.height = itemSize

        // Passing this as the listener routes item clicks through onGameSelected below.
        adapter = ProvidersAdapter(this, data, title)

        binding.recyclerView.apply {
            this.adapter = this@ProvidersRecyclerView.adapter
            setGridLayoutParams(data)

            setHorizontalScrollBarEnabled(data.scrollbar)

            // The scrollbar thumb drawable setter exists only from API 29, so older devices keep
            // the default thumb.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                horizontalScrollbarThumbDrawable = ContextCompat.getDrawable(context,
                    data.scrollbarThumb
                )
            }

            // A null or empty list posts nothing, which leaves the adapter without items.
            data.providers?.let {
                if (it.isNotEmpty()) {
                    post {
                        this@ProvidersRecyclerView.adapter?.setItems(it)
                        // The scroll runs after setItems in the same posted block, so the position
                        // already exists in the adapter.
                        defaultIndex?.let {
                            scrollToPosition(defaultIndex)
                        }
                    }
                }
            }
        }
    }

    // Troca o layout manager e a decoração da grade depois do próximo layout
    private fun RecyclerView.setGridLayoutParams(data: ProviderAdapterInfo) {
        post {
            // The previous decoration is removed so that repeated bind calls do not stack spacing.
            itemDecoration?.let { removeItemDecoration(it) }
            layoutManager = GridLayoutManager(context, data.spanCount, data.orientation, false)
            itemDecoration = addSpacingDecoration(data.spanCount, data.gridSpace)
        }
    }

    override fun onGameSelected(provider: ProviderResponseItem) {
        // If no listener was passed to bindProviders, the selection is dropped.
        listener?.onGameSelected(provider)
    }

    /**
     * Before bindProviders the adapter is null, so only the scroll happens and no item is marked
     * active.
     */
    fun setActive(position: Int) {
        binding.recyclerView.scrollToPosition(position)

        adapter?.setActiveItem(position)
    }

}
