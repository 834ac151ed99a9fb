/*
 * Converts notification DTOs into NotificationData and drops any DTO that has no id. The read and
 * displayed flags set the item state. The runtime type of the body's message decides which message
 * and body fields fill the headline, text, images and deeplink. toNotifications applies this
 * conversion to a whole list.
 */
package notifications2

import app.data.model.NotificationDto
import app.messages.BetslipMessage
import app.messages.BetslipSharingMessage
import app.messages.DefaultMessage
import app.messages.MarketingNotificationMessage
import app.messages.UnknownMessage
import app.model.NotificationData
import app.model.enums.ItemState
import app.model.enums.NotificationType

fun NotificationDto.toNotification(): NotificationData? {
    // Returning null here is what lets toNotifications skip the entry.
    val notificationId = id ?: return null
    // Read takes precedence, so a DTO flagged both read and displayed becomes READ, and missing
    // flags count as NEW.
    val state = when {
        read == true -> ItemState.READ
        displayed == true -> ItemState.DISPLAYED
        else -> ItemState.NEW
    }

    val time = header?.createdDateTime
    // Without a header, time is null and the type falls back to UNKNOWN.
    val type = header?.type ?: NotificationType.UNKNOWN
    val message = body?.message
    // Betslip messages have no text headline, so an empty string is used. Only DefaultMessage sets
    // smallImage, and only the betslip kinds set imageRes.
    return when (message) {


        is MarketingNotificationMessage ->
            NotificationData(
                id = notificationId.toLong(),
                state = state,
                time = time,
                headline = message.headlineSpannable,
                message = message.cleanMessage,
                bannerImage = message.imageUrl,
                deeplink = message.urls?.androidUrl,
                type = type
            )


        is BetslipMessage ->
            NotificationData(
                id = notificationId.toLong(),
                state = state,
                time = time,
                headline = "",
                message = message.messageSpannable,
                bannerImage = null,
                deeplink = message.deeplink,
                type = type,
                imageRes = message.imageRes
            )


        is BetslipSharingMessage ->
            NotificationData(
                id = notificationId.toLong(),
                state = state,
                time = time,
                headline = message.headlineSpannable,
                message = message.messageText,
                bannerImage = null,
                deeplink = message.betslip.deeplink,
                type = type,
                imageRes = message.imageRes
            )


        is DefaultMessage ->
            NotificationData(
                id = notificationId.toLong(),
                state = state,
                time = time,
                headline = body?.boldedHeadline ?: "",
                message = message.text,
                deeplink = body?.url,
                bannerImage = message.bigImageUrl,
                smallImage = message.smallImageUrl,
                type = type,
            )

        else -> {
            // This branch also covers a null message or any type not listed above. The headline,
            // image and link come from the body, and the text is empty unless the message is an
            // UnknownMessage.
            NotificationData(
                id = notificationId.toLong(),
                state = state,
                time = time,
                headline = body?.headline ?: "",
                message = (message as? UnknownMessage)?.message ?: "",
                bannerImage = body?.img,
                deeplink = body?.url,
                type = type,
            )
        }
    }
}

fun List<NotificationDto>.toNotifications(): List<NotificationData> =
    mapNotNull { it.toNotification() }
