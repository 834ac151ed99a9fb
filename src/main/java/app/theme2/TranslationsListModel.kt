/*
 * Renames the age-gating texts at construction after their use on the screen; the values are fixed
 * once built.
 */
package app.theme2

/** Translated texts of the age gate screen (PelneFenFragment) */
class TranslationsListModel(
    ageGatingTitle: String,
    ageGatingButton: String,
    ageGatingLimitError: String,
    ageGatingInputError: String,
    dayText: String,
    monthText: String,
    yearText: String,
) {
    val title = ageGatingTitle
    val confirmButtonText = ageGatingButton
    /** Shown when the entered date is valid but under the age limit */
    val underageToast = ageGatingLimitError
    /** Shown when the entered date is not a valid date */
    val invalidDateToast = ageGatingInputError
    /**
     * The three hints label the day, month and year fields of the date entry.
     */
    val daysHint = dayText
    val monthHint = monthText
    val yearHint = yearText
}
