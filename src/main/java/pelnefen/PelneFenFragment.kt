/*
 * Shows a three-field birth-date form and lets the user past it only when DateValidator judges the
 * date both plausible and adult. onViewCreated binds the views, then sets up the confirm click,
 * text watchers, field ranges, colors and texts. Each edit in any field re-runs
 * updateConfirmButton, which styles the button as enabled only while all three fields hold text. A
 * confirm click validates the date and passes the result to handleValidation, which either
 * notifies AgeGatingDoneListener or shows a toast. shouldShowToast is the only state carried
 * between attempts.
 */
package pelnefen

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import dateinput.DateInputHelper
import forms.DateValidator
import listener.AgeGatingDoneListener
import app.pelnefen.PelneFenPrefs
import res.ButtonResources
import res.ColorResources
import res.LayoutResources
import res.ViewIds
import app.theme2.TranslationsListModel
import app.theme2.UiThemeModel

/**
 * Colors come from uiThemeModel and visible texts from translationsListModel.
 * ageGatingDoneListener is called once a confirmed date passes isAdult.
 */
class PelneFenFragment(
    private val ageGatingDoneListener: AgeGatingDoneListener,
    private val uiThemeModel: UiThemeModel,
    private val translationsListModel: TranslationsListModel
) : Fragment() {

    /**
     * All view fields are assigned in bindViews, and reading any of them before onViewCreated has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var confirmButton: Button
    lateinit var daysEditText: EditText
    lateinit var monthEditText: EditText
    lateinit var yearEditText: EditText
    lateinit var day: TextInputLayout
    lateinit var month: TextInputLayout
    lateinit var year: TextInputLayout
    lateinit var title: TextView
    lateinit var rootLayout: ConstraintLayout

    /**
     * Starts true and turns false after the first underage result, never back. It only decides
     * whether a later pass is saved, since the underage toast is shown on every underage result.
     */
    private var shouldShowToast = true

    /**
     * The isClickable guard skips restyling when the button is already off, so repeated edits on
     * an incomplete form do not reload the drawable.
     */
    private fun disableConfirmButton() {
        if (confirmButton.isClickable) {
            confirmButton.isClickable = false
            confirmButton.background =
                ResourcesCompat.getDrawable(resources, ButtonResources.disabledBackground, null)
            confirmButton.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.disableButtonTextColor,
                    null
                )
            )
        }
    }

    /**
     * Unlike disableConfirmButton, this runs unguarded on every edit while the form is full, and
     * it sets a flat theme color rather than a drawable background.
     */
    private fun enableConfirmButton() {
        confirmButton.isClickable = true
        confirmButton.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.buttonColor,
                null
            )
        )
        confirmButton.setTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.enableButtonTextColor,
                null
            )
        )
    }

    /**
     * Example: the user first enters an underage date, sees the toast and the flag drops to false.
     * A later adult date still hides the keyboard and notifies the listener, but
     * PelneFenPrefs.setAgeGating is not called.
     */
    private fun handleValidation(isOldEnough: Boolean) {
        if (isOldEnough) {
            // The passed check is only stored if no underage date was entered before
            if (shouldShowToast) {
                PelneFenPrefs.setAgeGating(requireContext(), false)
            }
            hideKeyboard()
            ageGatingDoneListener.onAgeGatingDone()
        } else {
            showUnderageToast()
            shouldShowToast = false
        }
    }

    /**
     * Called from each field's text watcher, so the button's look tracks whether the fields have
     * content, not whether the date is valid.
     */
    private fun updateConfirmButton() {
        if (areAllFieldsFilled()) {
            enableConfirmButton()
        } else {
            disableConfirmButton()
        }
    }

    private fun setupConfirmClick() {
        // setOnClickListener makes the button clickable, and only a text change can clear that
        // through disableConfirmButton, so a click can arrive with empty fields. The check below
        // ignores such clicks.
        confirmButton.setOnClickListener {
            if (!daysEditText.text.isEmpty() && !monthEditText.text.isEmpty() && !yearEditText.text.isEmpty()) {
                val days = daysEditText.text.toString()
                val month = monthEditText.text.toString()
                val year = yearEditText.text.toString()
                // Plausibility is tested first so isAdult only sees dates that passed it. An
                // implausible date gets the invalid-date toast and leaves shouldShowToast
                // unchanged.
                if (DateValidator().isPlausibleDate(days, month, year)) {
                    val isOldEnough = DateValidator().isAdult(days, month, year)
                    handleValidation(isOldEnough)
                } else {
                    showInvalidDateToast()
                }
            }
        }
    }

    /**
     * Each EditText uses the theme's hintAndUnderlineColor for its hint, underline tint and typed
     * text, while the surrounding TextInputLayout hints use the fixed ColorResources.hintColor.
     */
    private fun applyColors() {
        title.setTextColor(ResourcesCompat.getColor(resources, uiThemeModel.titleColor, null))
        daysEditText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        daysEditText.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )

        day.setHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    ColorResources.hintColor,
                    null
                )
            )
        )

        daysEditText.setTextColor(
            ColorStateList.valueOf(ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            ))
        )

        monthEditText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        monthEditText.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        monthEditText.setTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.hintAndUnderlineColor,
                    null
                )
            )
        )

        month.setHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    ColorResources.hintColor,
                    null
                )
            )
        )

        yearEditText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        yearEditText.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.hintAndUnderlineColor,
                null
            )
        )
        yearEditText.setTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    uiThemeModel.hintAndUnderlineColor,
                    null
                )
            )
        )

        year.setHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    ColorResources.hintColor,
                    null
                )
            )
        )

        rootLayout.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                uiThemeModel.backgroundColor,
                null
            )
        )
    }

    /**
     * Month 1..12, day 1..31 and year 1880..2300 are handed to DateInputHelper. The day range does
     * not depend on the month, so the date as a whole is judged only on confirm by
     * isPlausibleDate.
     */
    private fun setupDateRanges() {
        DateInputHelper.setRange(monthEditText, IntRange(1, 12))
        DateInputHelper.setRange(daysEditText, IntRange(1, 31))
        DateInputHelper.setRange(yearEditText, IntRange(1880, 2300))
    }

    /**
     * The TextInputLayouts, not the EditTexts, receive the hints, so the hint text is what the
     * layout shows above or inside each field.
     */
    private fun applyTranslations() {
        title.text = translationsListModel.title
        confirmButton.text = translationsListModel.confirmButtonText
        day.hint = translationsListModel.daysHint
        month.hint = translationsListModel.monthHint
        year.hint = translationsListModel.yearHint
    }

    private fun showInvalidDateToast() {
        Toast.makeText(
            context,
            translationsListModel.invalidDateToast,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showUnderageToast() {
        Toast.makeText(
            context,
            translationsListModel.underageToast,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * All three fields report to the same updateConfirmButton, so an edit in any of them
     * re-evaluates the whole form.
     */
    private fun setupTextWatchers() {
        DateInputHelper.setTextChangedListener(daysEditText) { updateConfirmButton() }
        DateInputHelper.setTextChangedListener(monthEditText) { updateConfirmButton() }
        DateInputHelper.setTextChangedListener(yearEditText) { updateConfirmButton() }
    }

    /**
     * Checks only that text is present, so a single digit counts as filled. The content is judged
     * later by DateValidator.
     */
    private fun areAllFieldsFilled(): Boolean {
        return daysEditText.text.isNotEmpty() &&
                monthEditText.text.isNotEmpty() &&
                yearEditText.text.isNotEmpty()
    }

    /**
     * Each lookup takes its type from the target field. An id missing from the inflated layout
     * would leave a null in a non-null field and fail on first use.
     */
    private fun bindViews(view: View) {
        confirmButton = view.findViewById(ViewIds.confirmButton)
        daysEditText = view.findViewById(ViewIds.daysEditText)
        monthEditText = view.findViewById(ViewIds.monthEditText)
        yearEditText = view.findViewById(ViewIds.yearEditText)
        day = view.findViewById(ViewIds.dayLayout)
        month = view.findViewById(ViewIds.monthLayout)
        year = view.findViewById(ViewIds.yearLayout)
        title = view.findViewById(ViewIds.titleView)
        rootLayout = view.findViewById(ViewIds.rootLayout)
    }

    /**
     * Takes the window token from the activity's currently focused view and asks the input method
     * manager to hide the soft keyboard for that window.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself.
        return inflater.inflate(LayoutResources.pelneFen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because every later setup step reads the lateinit view fields it
        // assigns.
        bindViews(view)
        setupConfirmClick()
        setupTextWatchers()
        setupDateRanges()
        // Colors and texts are applied after the listeners are wired. The listeners only react to
        // user edits and clicks, so this order does not trigger them.
        applyColors()
        applyTranslations()
    }

}
