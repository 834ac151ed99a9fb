/*
 * Named accessors over decodeText for the hub's fixed translation keys, so each key is spelled in
 * one place. Every property is a getter with no backing field.
 */
package notificationtexts

import app.loginstate.decodeText

/**
 * The translated texts of the notifications hub: its header, the empty state and the result of a
 * deletion. Each read looks the key up again, so a later translation load is picked up.
 */
object NotificationTexts {
    val headerTitle: String
        get() = decodeText("notifications.hub.header.title")

    val emptyTitle: String
        get() = decodeText("notifications.hub.empty.title")

    val emptyDescription: String
        get() = decodeText("notifications.hub.empty.description")

    val successMessage: String
        get() = decodeText("notifications.hub.delete.success")

    val errorMessage: String
        get() = decodeText("notifications.hub.delete.error")
}
