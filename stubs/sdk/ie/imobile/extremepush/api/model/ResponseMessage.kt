// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model

/** A server reply: its status [code], its [message] text and the push [messages] it carried. */
class ResponseMessage(val code: String?, val message: String?, val messages: List<Message?>)
