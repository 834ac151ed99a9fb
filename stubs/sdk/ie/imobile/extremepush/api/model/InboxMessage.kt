// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model

/** Bus event: the inbox content arrived; [message] is null for an empty or failed inbox. */
class InboxMessage(@JvmField val message: String?)
