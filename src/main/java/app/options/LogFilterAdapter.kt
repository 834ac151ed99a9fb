/*
 * Lists every LogCategory as a checkable option, each starting checked if its label is in the
 * saved log filter. Position 0 acts as a master switch. Clicking it sets every option to its new
 * value, while clicking any other option flips that option and sets entry 0 to whether all the
 * others are on. After each click, the names of all enabled options replace the stored filter and
 * the optional LogPresenter is notified. The option list is built once, so its positions never
 * shift and bind-time positions stay valid.
 */
package app.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.LogCategory
import app.icons.LogIcons
import app.ui.binding.RadioItemBinding
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.data.model.LogFilterItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogFilterAdapter : RecyclerView.Adapter<LogFilterAdapter.OptionViewHolder>(), KoinComponent {
    /**
     * This listener is optional and set through set(). It is called after every toggle has been
     * saved.
     */
    private var changeListener: LogPresenter? = null
    /**
     * Injected lazily by Koin, it is first read while optionItems is built during construction.
     */
    private val sharedPreferences by inject<LogPreferences>()
    /**
     * Built once at construction, so later changes to the stored filter made elsewhere are not
     * reflected. The items are mutable and are edited in place on clicks.
     */
    private val optionItems: List<LogFilterItem> = LogCategory.values()
        .map { logCategory ->
            LogFilterItem(logCategory.label, sharedPreferences.getLogFilter().contains(logCategory.label))
        }

    inner class OptionViewHolder(val binding: RadioItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    // The first entry toggles all others, so it is left out of the check
    private fun listAllEnabled(items: List<LogFilterItem>): Boolean =
        items.drop(1).all { item -> item.value }

    fun set(listener: LogPresenter?) {
        changeListener = listener
    }

    private fun bindOption(binding: RadioItemBinding, option: LogFilterItem, position: Int) {
        binding.textLabel.text = option.name
        binding.radioOption.isChecked = option.value
        // The option name is compared with each category label, and any name that matches none
        // falls back to the default icon.
        binding.imageIcon.setImageResource(with(option.name) {
            when (this) {
                LogCategory.API_REQUEST.label -> LogIcons.API_REQUEST_ICON
                LogCategory.API_RESPONSE.label -> LogIcons.API_RESPONSE_ICON
                LogCategory.LOAD_GAME.label -> LogIcons.LOAD_GAME_ICON
                LogCategory.CLOSE_GAME.label -> LogIcons.CLOSE_GAME_ICON
                LogCategory.LOAD_WEBVIEW.label -> LogIcons.LOAD_WEBVIEW_ICON
                LogCategory.CLOSE_WEBVIEW.label -> LogIcons.CLOSE_WEBVIEW_ICON
                LogCategory.REDIRECT.label -> LogIcons.REDIRECT_ICON
                LogCategory.OPEN_BROWSER.label -> LogIcons.OPEN_BROWSER_ICON
                LogCategory.JAVA.label -> LogIcons.JAVA_ICON
                else -> LogIcons.DEFAULT_ICON
            }
        })
        // The click captures the position at bind time, which stays correct because optionItems
        // never reorders.
        binding.root.setOnClickListener { view ->
            onOptionClicked(
                option,
                position,
                this,
                view
            )
        }
    }

    private fun onOptionClicked(
        item: LogFilterItem,
        position: Int,
        viewHolder: LogFilterAdapter,
        view: View
    ) {
        // viewHolder here is this adapter, passed in as this from bindOption.
        val newValue = !item.value
        when (position) {
            // Only options whose value differs are changed and refreshed. For example, if all
            // options are off, a click on entry 0 turns all of them on and refreshes each one.
            0 -> viewHolder.optionItems.forEachIndexed { index, option ->
                option.value.takeIf { it != newValue }?.let {
                    option.value = newValue
                    viewHolder.notifyItemChanged(index)
                }
            }

            else -> {
                viewHolder.optionItems[position].value = newValue
                viewHolder.notifyItemChanged(position)
                // Example: with values [off, on, on, off], clicking position 3 turns it on and
                // sets entry 0 on. When entry 0 is the only option, drop(1) leaves nothing, so
                // all() yields true.
                viewHolder.optionItems[0].value = viewHolder.listAllEnabled(viewHolder.optionItems)
                viewHolder.notifyItemChanged(0)
            }
        }
        // The stored set is rebuilt from scratch and includes entry 0's name whenever entry 0 is
        // on.
        viewHolder.sharedPreferences.setLogFilter(
            viewHolder.optionItems.filter { item -> item.value }.map { item -> item.name }.toSet())
        viewHolder.changeListener?.onOptionsChanged()
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        bindAt(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            RadioItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return optionItems.size
    }

    /**
     * The position must lie within optionItems, because indexing out of range throws.
     */
    fun bindAt(holder: OptionViewHolder, position: Int) {
        bindOption(holder.binding, optionItems[position], position)
    }
}
