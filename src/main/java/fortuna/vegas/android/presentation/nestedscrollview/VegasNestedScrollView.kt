/*
 * Keeps this scroll view's offset in a ValueViewModel and restores it. bindViewModel stores the
 * model and installs a scroll listener that copies each new x and y into firstValue and
 * secondValue. It then waits for the next global layout and scrolls back to the stored offsets.
 * Before binding, viewModel is null, so scrolling records nothing.
 */
package fortuna.vegas.android.presentation.nestedscrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import app.viewmodel2.ValueViewModel

class VegasNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var viewModel: ValueViewModel? = null

    /**
     * The listener is attached before the restore. The scrollTo in the restore then fires it with
     * the same x and y, which leaves the stored values unchanged.
     */
    fun bindViewModel(viewModel: ValueViewModel) {
        this.viewModel = viewModel
        bindScrollListener()
        restoreScrollPosition()
    }

    private fun restoreScrollPosition() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the restore runs once. Otherwise every later layout pass would
                // snap the view back to the saved offset.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // With no model, both axes fall back to 0, so the view scrolls to its top-left
                // corner.
                val x = viewModel?.firstValue ?: 0
                val y = viewModel?.secondValue ?: 0

                scrollTo(x, y)
            }
        })
    }

    /** Salva posição do scroll no ViewModel **/
    private fun bindScrollListener() {
        setOnScrollChangeListener(View.OnScrollChangeListener { _, x, y, _, _ ->
            viewModel?.firstValue = x
            viewModel?.secondValue = y
        })
    }

}
