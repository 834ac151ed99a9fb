/*
 * An input filter that accepts an edit only when the resulting text parses to an integer no
 * greater than min.
 */
package forms

import android.text.InputFilter
import android.text.Spanned

internal class MinValueFilter(private var min: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        try {
            val inputValue = source.subSequence(start, end).toString()
            val before = spanned.toString().substring(0, dstart)
            val after = spanned.toString().substring(dend, spanned.toString().length)
            // The proposed text is prefix + insertion + suffix, so appending "3" to "12" tests
            // 123. Unparsable results, including empty text, fall through to "", which rejects the
            // edit.
            if ((before + inputValue + after).toInt() <= min) {
                return null
            }
        } catch (_: NumberFormatException) {
        }
        return ""
    }
}
