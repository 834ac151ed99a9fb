/*
 * A compound view that shows a one-line summary of the saved log filters and opens a dialog with
 * the injected filter list when tapped. Call attach before the first tap: the dialog needs the
 * activity, and the adapter gets the listener only when the dialog opens. Call refresh to read the
 * stored selection again and update the summary text.
 */
package fortuna.vegas.android.presentation.log.filter

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RecyclerHeaderBinding
import app.ui.binding.TwoTextBinding
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import app.config3.LogCategory
import app.options.LogFilterAdapter
import app.options.LogPresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    KoinComponent {

    var listener: LogPresenter? = null

    /**
     * Koin resolves both dependencies lazily, on first use.
     */
    private val adapter: LogFilterAdapter by inject()
    private val logPersistence: LogPreferences by inject()

    private var binding: TwoTextBinding? = null
    var activity: Activity? = null

    init {
        val inflater = LayoutInflater.from(context)
        // The click handler goes on the inflated root, so the whole view is the tap target.
        binding = TwoTextBinding.inflate(inflater, this, true).apply {
            bindClickListener()
        }
    }

    private fun RecyclerHeaderBinding.setupRecycler() {
        list.apply {
            // The current listener is passed to the shared adapter each time the dialog is built,
            // so a listener set later through attach still reaches it.
            adapter = this@LogFilter.adapter.apply {
                set(listener)
            }
        }
    }

    private fun TwoTextBinding.bindClickListener() {
        root.setOnClickListener {
            showFilterDialog()
        }
    }

    private fun showFilterDialog() {
        // If attach has not been called, activity is null and a tap does nothing.
        activity?.apply {
            val binding = RecyclerHeaderBinding.inflate(LayoutInflater.from(this))
            with(binding) {
                setupRecycler()
            }
            val dialog = AlertDialog.Builder(this).setView(binding.root).create()
            dialog.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
            dialog.show()
        }
    }

    // Joins the selected filter names with commas
    private fun buildFilterText(): String {
        val lastIndex = logPersistence.getLogFilter().size - 1
        var filterText = ""
        // For a stored list of "A", "B", "C", the loop builds "A, B, C", with no comma before the
        // first entry.
        logPersistence.getLogFilter().forEachIndexed { index, text ->
            filterText += if (index != 0) {
                if (index == lastIndex) ", $text" else ", $text"
            } else text
        }
        return filterText
    }

    fun refresh() {
        val logFilterCounter = logPersistence.getLogFilter().size
        with(binding?.secondText) {
            // The empty case is checked first, then a count equal to the number of log categories,
            // so only a partial selection is spelled out.
            this?.text = when (logFilterCounter) {
                0 -> "Add filter"
                LogCategory.values().size -> "All"
                else -> buildFilterText()
            }
        }
    }

    /**
     * Returns this so the call can be chained after the view is created.
     */
    fun attach(activity: Activity, listener: LogPresenter): LogFilter {
        this.activity = activity
        this.listener = listener
        return this
    }

}
