/*
 * Holds the header text plus the callbacks for its settings and close actions.
 */
package notifications3

public data class NotificationHeaderState(
    val text: String,
    val onSettingsClicked: () -> Unit,
    val onCloseClicked: () -> Unit
)
