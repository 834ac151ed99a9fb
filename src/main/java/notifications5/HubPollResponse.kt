package notifications5

import app.data.model.NotificationDto

/** One poll of the notifications hub: the page of notifications it returned. */
typealias HubPollResponse = List<NotificationDto>
