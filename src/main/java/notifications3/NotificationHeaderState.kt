package notifications3

import callbacks.ActionCallback

/**
 * Header text plus the settings and close callbacks.
 */
public data class NotificationHeaderState(
    val text: String,
    val onSettingsClicked: ActionCallback,
    val onCloseClicked: ActionCallback
)
