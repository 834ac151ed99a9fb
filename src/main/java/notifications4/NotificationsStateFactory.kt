/*
 * Turns a list of NotificationData into the notifications screen state: an empty state when the
 * list is empty, otherwise a loaded state with one NotificationItem per entry. createState builds
 * the shared header, then maps each entry through toNotificationItem, which picks the type icon
 * and copies the data fields. Caller callbacks are wrapped per item so that clicks and delete
 * requests report that item's values. Nothing is kept between calls.
 */
package notifications4

import app.model.NotificationData
import app.model.enums.ItemState
import app.model.enums.NotificationType
import app.model.enums.Region
import config.AppLinkConfig
import notifications3.NotificationHeaderState
import notifications3.NotificationItem
import notifications3.NotificationState
import notificationtexts.NotificationTexts
import resources.NotificationIcons

class NotificationsStateFactory {
	private fun toNotificationItem(
		notificationData: NotificationData,
		isSelected: Boolean,
		onClicked: () -> Unit,
		onDeleteRequested: () -> Boolean,
	): NotificationItem {
		// Region-dependent default icon, also used for shared bet slips
		var iconRes = if (AppLinkConfig.region == Region.CZ) NotificationIcons.standardCz else NotificationIcons.standard
		// Every type goes through this when; a type not listed falls to the other icon, and only
		// sharing notifications keep the region default.
		iconRes = when (notificationData.type) {
			NotificationType.BONUS_ASSIGNMENT_NOTIFICATION -> NotificationIcons.bonus
			NotificationType.MARKETING_NOTIFICATION -> NotificationIcons.marketing
			NotificationType.BETSLIP_NOTIFICATION,
			NotificationType.BETSLIP_NOTIFICATION_WINNING,
			NotificationType.BETSLIP_NOTIFICATION_LOSING,
			NotificationType.BETSLIP_NOTIFICATION_VOIDED,
				-> NotificationIcons.betslip
			NotificationType.BETSLIP_SHARING_NOTIFICATION -> iconRes
			else -> NotificationIcons.other
		}

		// deletionPending receives isSelected, which createState sets only for items whose id
		// matches pendingDeletionId.
		return NotificationItem(
			id = notificationData.id,
			headline = notificationData.headline,
			message = notificationData.message,
			status = notificationData.state,
			notificationTypeUrl = notificationData.smallImage,
			notificationTypeRes = iconRes,
			dateTime = notificationData.time,
			imageUrl = notificationData.bannerImage,
			imageRes = notificationData.imageRes,
			deletionPending = isSelected,
			onClicked = onClicked,
			onDeleteRequested = onDeleteRequested,
		)
	}

	fun createState(
		notifications: List<NotificationData>,
		pendingDeletionId: Long?,
		onSettingsClicked: () -> Unit,
		onCloseClicked: () -> Unit,
		nextPage: (() -> Unit)?,
		notificationRangeDisplayed: () -> Unit,
		onNotificationClicked: (Long, String?, ItemState) -> Unit,
		onDeleteNotificationRequested: (Long) -> Boolean,
		trackVisibleNotifications: (Int, Int) -> Unit,
	): NotificationState {
		// Both outcomes use this one header instance.
		val header = NotificationHeaderState(
			text = NotificationTexts.headerTitle,
			onSettingsClicked = onSettingsClicked,
			onCloseClicked = onCloseClicked,
		)

		// An empty list gives EmptyState even when nextPage or pendingDeletionId is set, so both
		// are dropped in that case.
		return if (notifications.isEmpty()) {
			NotificationState.EmptyState(
				header = header,
				title = NotificationTexts.emptyTitle,
				message = NotificationTexts.emptyDescription,
			)
		} else {
			NotificationState.Loaded(
				header = header,
				notifications = notifications.map {
					// With a null pendingDeletionId no item is marked; otherwise every entry with
					// that id is marked, e.g. id 7 marks all entries whose id is 7.
					val pendingDeletion = pendingDeletionId != null && it.id == pendingDeletionId
					// The click and delete lambdas capture this item's id, deeplink and
					// state as they are at mapping time. A changed state needs a new screen state.
					toNotificationItem(
						notificationData = it,
						isSelected = pendingDeletion,
						onClicked = { onNotificationClicked(it.id, it.deeplink, it.state) },
						onDeleteRequested = { onDeleteNotificationRequested(it.id) },
					)
				},
				pendingDeletionId = pendingDeletionId,
				nextPage = nextPage,
				notificationRangeDisplayed = notificationRangeDisplayed,
				trackVisibleNotifications = trackVisibleNotifications,
			)
		}
	}
}
