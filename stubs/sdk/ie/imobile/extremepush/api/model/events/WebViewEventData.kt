// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model.events

import ie.imobile.extremepush.api.model.Message

/** What a tapped in-app/inbox button carries: the message [pm], the [button] id, the [open] mode and the raw [payload]. */
class WebViewEventData(
    @JvmField val pm: Message,
    @JvmField val button: String?,
    @JvmField val open: Int,
    @JvmField val inboxMessage: Boolean,
    @JvmField val payload: String?,
)
