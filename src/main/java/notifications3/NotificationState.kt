package notifications3

import callbacks.ActionCallback
import callbacks.FactoryFunction

/**
 * Every state carries a header, so it renders before any data arrives.
 */
public sealed interface NotificationState {
    public val header: NotificationHeaderState

    public data class Initial(
        override val header: NotificationHeaderState
    ) : NotificationState

    public data class LoadingFirstPage(
        override val header: NotificationHeaderState
    ) : NotificationState

    /**
     * nextPage is null when there is no further page to load.
     */
    public data class Data(
        override val header: NotificationHeaderState,
        val notifications: List<NotificationItem>,
        val pendingDeletionId: Long?,
        val nextPage: ActionCallback?,
        val notificationRangeDisplayed: ActionCallback,
        val trackVisibleNotifications: FactoryFunction,
    ) : NotificationState

    /**
     * Shown instead of Data when there are no notifications, with its own title and message.
     */
    public data class Empty(
        override val header: NotificationHeaderState,
        val title: String,
        val message: String,
    ) : NotificationState
}
