/*
 * Models the notification screen as initial, first-page loading, loaded or empty states. Each
 * state carries the header, so the header can be drawn the same way whichever state is active.
 */
package notifications3

public sealed interface NotificationState {
    public val header: NotificationHeaderState

    public data class InitialState(
        override val header: NotificationHeaderState
    ) : NotificationState

    public data class LoadingFirstPageState(
        override val header: NotificationHeaderState
    ) : NotificationState

    /**
     * Data class equality compares lambda fields by identity, so two Loaded values built with new
     * callback instances are never equal even when their data matches.
     */
    public data class Loaded(
        override val header: NotificationHeaderState,
        val notifications: List<NotificationItem>,
        val pendingDeletionId: Long?,
        val nextPage: (() -> Unit)?,
        val notificationRangeDisplayed: () -> Unit,
        val trackVisibleNotifications: (Int, Int) -> Unit,
    ) : NotificationState

    /**
     * Shown instead of Loaded when there are no notifications, with its own title and message.
     */
    public data class EmptyState(
        override val header: NotificationHeaderState,
        val title: String,
        val message: String,
    ) : NotificationState
}
