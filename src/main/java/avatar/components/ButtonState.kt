/*
 * Describes one button: a title, an optional Int icon, an enabled flag (default true) and a click
 * action (default no-op).
 */
package avatar.components

data class ButtonState(
    val title: String,
    val icon: Int? = null,
    val enabled: Boolean = true,
    val onClick: () -> Unit = {},
)
