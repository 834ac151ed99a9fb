package app.loginstate

/**
 * Display variants. Only TextUiDesign carries data: its text.
 */
sealed class UiDesign {
    object EmptyUiDesign : UiDesign()
    object NoUiDesign : UiDesign()
    data class TextUiDesign(val text: String) : UiDesign()
}
