// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model.events

import ie.imobile.extremepush.api.model.Message

/**
 * A button of an in-app or inbox web view was tapped. The message is rebuilt from [id], [url],
 * [deeplink] and [inapp]; [mockClick] marks a click replayed from the inbox.
 */
class WebViewActionButtonClickEvent(
    id: String?,
    url: String?,
    deeplink: String?,
    inapp: String?,
    button: String?,
    open: Int,
    mockClick: Boolean,
    payload: String?,
) {
    val data: WebViewEventData = WebViewEventData(
        Message().apply {
            this.id = id
            this.url = url
            this.deeplink = deeplink
            this.inapp = inapp
        },
        button,
        open,
        mockClick,
        payload,
    )
}
