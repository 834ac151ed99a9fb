package app.model

import config.AppLinkConfig
import java.net.URLEncoder
import app.model.enums.BetType

/**
 * Rebuilt on every read from the current AppLinkConfig.
 */
data class BetslipSharingTicket(
    val betslipNumber: String,
    val hashcode: String,
    val type: BetType,
    val odds: Double,
    val potentialWinning: Double,
    val currency: String
) {
    // Web link that forwards to the in-app ticket preview of this betslip
    val deeplink: String
        get() {
            val config = AppLinkConfig
            // The app link is URL-encoded, so its "&kind=M" stays inside the deeplink query
            // parameter of the web URL.
            val appDeeplink = "${config.scheme()}://ticketpreview?ticketid=$hashcode&kind=M"
            return "https://${config.host()}?deeplink=${URLEncoder.encode(appDeeplink, "UTF-8")}"
        }
}
