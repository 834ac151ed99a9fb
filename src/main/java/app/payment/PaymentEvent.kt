/*
 * The closed set of events that PaymentViewModel emits on its events flow for whoever collects it.
 */
package app.payment

sealed class PaymentEvent {
    data class VegasUrl(val url: String?, val gameCode: String, val accountType: String) : PaymentEvent()
    data class Visibility(val visible: Boolean) : PaymentEvent()
    object ReloadDocuments : PaymentEvent()
    object Dismiss : PaymentEvent()
}
