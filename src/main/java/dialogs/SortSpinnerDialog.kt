package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.config3.SortOrder
import listeners.UpdateListener
import resources.LayoutIds

/**
 * Drop-down list of the sort orders, shown with its top-left corner at the screen position
 * [x], [y]. Picking an order passes it to the listener set with [setSortListener]; the listener
 * decides when to dismiss. One that the fragment manager restores has neither: it opens at the
 * screen's top-left corner, and a pick only closes it.
 */
class SortSpinnerDialog(private val x: Int = 0, private val y: Int = 0) : DialogFragment() {

    private var sortListener: UpdateListener? = null

    fun setSortListener(listener: UpdateListener) {
        sortListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = SortOrder.values()
        val list = ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, LayoutIds.spinnerDropdownItem, options.map { it.label })
            setOnItemClickListener { _, _, position, _ ->
                sortListener?.onUpdate(options[position]) ?: dismiss()
            }
        }
        return Dialog(requireContext()).apply {
            setContentView(list)
            window?.let { window ->
                window.setGravity(Gravity.TOP or Gravity.START)
                window.attributes = window.attributes.also {
                    it.x = x
                    it.y = y
                }
            }
        }
    }
}
