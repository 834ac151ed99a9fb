/*
 * A reusable no-argument callback that resets a query by sending it an empty string.
 */
package avatar.ui.screens

internal class AvatarClearQueryAction(
    private val onQueryChanged: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onQueryChanged("")
    }
}
