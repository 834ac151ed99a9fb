/*
 * Adapts log entries to RecyclerView rows. It keeps the full list plus a copy filtered by the
 * action names stored in LogPreferences. submitList filters the list, diffs it against the rows on
 * screen, dispatches the changes and reports the last index for scrolling. Each row shows time,
 * action, value and an icon chosen from the action. Its value collapses to two lines while the
 * entity's compressed flag is set, and the resize icon flips that flag in place and rebinds the
 * row.
 */
package app.logs.ui

import android.content.Context
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config3.LogCategory
import app.navigation.DefaultValues
import app.ui.binding.InfoRowBinding
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.data.model.entity.LogEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogList : RecyclerView.Adapter<LogList.LogViewHolder>(), KoinComponent {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val preferences: LogPreferences by inject()
    private lateinit var context: Context

    /**
     * The full, unfiltered set. It is replaced only by submitList with a non-null list.
     */
    var list: List<LogEntity> = emptyList()
        private set
    /**
     * The filtered rows actually displayed; every adapter position indexes into this list.
     */
    private var internalList: List<LogEntity> = emptyList()
    private var listener: LogView? = null

    override fun getItemCount() = internalList.size

    /**
     * Returns the adapter so the call can be chained.
     */
    fun setListener(listener: LogView): LogList {
        this.listener = listener
        return this
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val item = internalList[position]
        // bindItem sets a resize listener tied to the bind-time position, and the listener set
        // below replaces it, so this order matters.
        bindItem(holder.binding, item, position)
        // The position is read at click time, since rows above may have moved since binding.
        holder.binding.loggedResize.setOnClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) toggleCompressed(holder.binding, item, current)
        }
    }

    private fun bindItem(
        binding: InfoRowBinding,
        item: LogEntity,
        position: Int,
    ) {
        binding.valueText.text = item.time.toString()
        binding.nameText.text = item.action
        binding.loggedValue.text = item.value
        // Actions matching no LogCategory label get the default icon.
        binding.logo.setImageResource(item.action.let { action ->
            when(action) {
                LogCategory.API_REQUEST.label -> DefaultValues.apiRequestIcon
                LogCategory.API_RESPONSE.label -> DefaultValues.apiResponseIcon
                LogCategory.LOAD_GAME.label -> DefaultValues.loadGameIcon
                LogCategory.CLOSE_GAME.label -> DefaultValues.closeGameIcon
                LogCategory.LOAD_WEBVIEW.label -> DefaultValues.loadWebviewIcon
                LogCategory.CLOSE_WEBVIEW.label -> DefaultValues.closeWebviewIcon
                LogCategory.REDIRECT.label -> DefaultValues.redirectIcon
                LogCategory.OPEN_BROWSER.label -> DefaultValues.openBrowserIcon
                LogCategory.JAVA.label -> DefaultValues.javaIcon
                else -> DefaultValues.defaultIcon
            }
        })
        // A compressed row always gets two lines. Until the text has a layout, ellipsis cannot be
        // measured, so the icon update waits for the next global layout.
        if(item.compressed) {
            if (binding.loggedValue.layout != null) {
                binding.loggedValue.maxLines = 2
                updateResizeIcon(binding, true)
            } else {
                binding.loggedValue.maxLines = 2
                binding.loggedValue.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // A recycled view may hold another item's text by layout time, so the
                            // icon is updated only when the text still matches this item.
                            if(item.value == binding.loggedValue.text.toString()) {
                                updateResizeIcon(binding, true)
                            }
                            // The listener removes itself so it runs only once.
                            binding.loggedValue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            }
        } else {
            // Expanded rows show every line and always show the expand icon.
            binding.loggedValue.maxLines = Int.MAX_VALUE
            updateResizeIcon(binding, false)
        }
        binding.loggedResize.setOnClickListener { toggleCompressed(binding, item, position) }
        binding.badge.setOnClickListener { notifyValueClick(item) }
    }
    private fun toggleCompressed(
        holder: InfoRowBinding,
        item: LogEntity,
        position: Int,
    ) {
        // A null drawable means the icon was hidden because the compressed text was not
        // ellipsized, and such rows cannot be toggled.
        if(holder.loggedResize.drawable != null) {
            // The flag lives on the entity, so it survives rebinding and reaches the next diff.
            item.compressed = !item.compressed
            notifyItemChanged(position)
        }
    }
    private fun notifyValueClick(item: LogEntity) {
        // A null value reaches the listener as an empty string.
        listener?.onValueClick(item.value ?: "")
    }
    private fun filterList(): List<LogEntity> =
        list.filter {
            // Entries whose action is not in the stored filter are hidden. The filter is read
            // again for each entry.
            preferences.getLogFilter().contains(it.action)
        }
    /**
     * Re-applies the current filter to the existing full list, for example after the filter
     * changes.
     */
    fun refresh(action: (scrollTo: Int) -> Unit) {
        submitList { action(it) }
    }
    fun submitList(newList: List<LogEntity>? = null, action: (scrollTo: Int) -> Unit) {
        if(newList != null) list = newList
        val newFilteredList = filterList()
        // The diff must run before internalList is replaced, because the callback needs the old
        // rows.
        val result = DiffUtil.calculateDiff(LogDiffCallback(internalList, newFilteredList))
        internalList = newFilteredList
        result.dispatchUpdatesTo(this)
        // The callback gets the last index only when rows exist; with 5 rows it receives 4.
        if(internalList.isNotEmpty()) {
            action.invoke(internalList.lastIndex)
        }
    }

    private fun isEllipsized(
        textView: TextView,
    ): Boolean? {
        var isEllipsized: Boolean? = null
        val layout: Layout? = textView?.layout
        if (layout != null) {
            // Only the last displayed line is checked, so the result is true when the text is cut
            // off at that point. When there is no layout yet, the method returns null.
            isEllipsized = textView?.lineCount!! > 0 && layout
                .getEllipsisCount(textView.lineCount - 1) > 0
        }
        return isEllipsized
    }

    /**
     * Hiding also clears the drawable, and toggleCompressed relies on that null.
     */
    private fun ImageView.setIconOrHide(icon: Int?) {
        if(icon != null) {
            visibility = View.VISIBLE
            setImageResource(icon)
        } else {
            setImageDrawable(null)
            visibility = View.GONE
        }
    }
    private fun updateResizeIcon(
        binding: InfoRowBinding,
        isCompressed: Boolean
    ) {
        binding.loggedResize.setIconOrHide(
            if (isCompressed) {
                // Comparing with true makes a null result, meaning not yet laid out, hide the
                // icon.
                if (true == isEllipsized(binding.loggedValue)) {
                    DefaultValues.collapseIcon
                } else {
                    null
                }
            } else {
                DefaultValues.expandIcon
            }
        )
    }
    inner class LogViewHolder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        context = parent.context
        val binding = InfoRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LogViewHolder(binding)
    }

}
