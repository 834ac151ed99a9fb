/*
 * Restricts date fields to valid numbers as the user types, and lets callers react to every edit.
 */
package dateinput

import android.text.InputFilter
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Input helpers for the day, month and year fields of a date */
object DateInputHelper {

    /**
     * Keeps the field's number within [range] while typing: digits only, never above the range's
     * end, and once the field has as many digits as the end, not below the range's start.
     */
    fun setRange(editText: EditText, range: IntRange) {
        // The number of digits in the range's end: 12 gives 2, and 2100 gives 4.
        val maxLength = range.last.toString().length
        // Returning null keeps the edit and an empty string drops the typed text. With 1..12,
        // typing 3 after 1 makes 13, which is dropped; 00 has two digits and is below 1, so it is
        // dropped; a lone 0 is kept.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            val value = result.toIntOrNull()
            when {
                result.isEmpty() -> null
                // The digit check also drops a sign such as +5, which toIntOrNull would accept.
                value == null || !result.all { it.isDigit() } -> ""
                result.length > maxLength || value > range.last -> ""
                result.length == maxLength && value < range.first -> ""
                else -> null
            }
        }
        // Appended, so any filters already on the field still apply.
        editText.filters = editText.filters + filter
    }

    /** Runs [block] after every change of the field's text */
    fun setTextChangedListener(editText: EditText, block: () -> Unit) {
        editText.doAfterTextChanged { block() }
    }
}
