/*
 * A tab-change callback that forwards the chosen sport, then reports its fixed progress value
 * converted to Float.
 */
package avatar.ui.screens

import app.ui.model.UiSport

internal class SportSelectedHandler(
    private val onSportSelected: (UiSport) -> Unit,
    private val onProgress: (Float) -> Unit,
    private val progress: Int
) : (UiSport) -> Unit {
    override fun invoke(localList: UiSport) {
        onSportSelected(localList)
        onProgress(progress.toFloat())
    }
}
