/*
 * Extensions for numeric EditText fields. applyRange sets a lower bound and an input filter that
 * rejects any edit whose result exceeds the range's last value; the lower bound is applied by
 * clampToMinimum when focus leaves or Done is pressed. onTextChanged2 reports each change and
 * drops a lone leading zero.
 */
package forms

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.setMinValue(min: Int) {
    // This replaces any focus listener already set on the field.
    setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            clampToMinimum(min)
            context.hideKeyboard(this)
        }
    }
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clampToMinimum(min)
            context.hideKeyboard(this)
        }
        // Returning false leaves the action unconsumed, so default handling such as closing or
        // moving focus still runs.
        false
    }
}

fun Context.hideKeyboard(editText: EditText) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as
            InputMethodManager
    imm.hideSoftInputFromWindow(editText.windowToken, 0)
}

fun EditText.applyRange(range: IntRange) {
    setMinValue(range.first)
    filters = arrayOf(MinValueFilter(range.last))
}

fun EditText.onTextChanged2(cb: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            cb(s.toString())
            // The callback sees "0" before it is cleared, and clearing fires afterTextChanged
            // again, reporting an empty string.
            if (s.toString().length == 1 && s.toString().startsWith("0")) {
                s?.clear()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before:
        Int, count: Int
        ) {
        }
    })
}

internal fun EditText.clampToMinimum(minValue: Int) {
    try {
        val enteredValue = text.toString().toInt()
        if (enteredValue < minValue) {
            setText(minValue.toString())
        }
    } catch (_: Exception) {
        // Empty or non-integer text, such as "" or "12a", is replaced by the minimum.
        setText(minValue.toString())
    }
}
