package app.model

import config.AppLinkConfig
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
            // The app link is embedded unencoded, so its "&kind=M" splits off as a separate query
            // parameter of the web URL.
            val appDeeplink = "${config.scheme()}://ticketpreview?ticketid=$hashcode&kind=M"
            return "https://${config.host()}?deeplink=$appDeeplink"
        }
}
