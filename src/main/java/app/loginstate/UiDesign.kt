package app.loginstate

/**
 * Display variants. Only SingleCategoryFilter carries data: its title.
 */
sealed class UiDesign {
    object EmptyUiDesign : UiDesign()
    object NoUiDesign : UiDesign()
    data class SingleCategoryFilter(val title: String) : UiDesign()
}
