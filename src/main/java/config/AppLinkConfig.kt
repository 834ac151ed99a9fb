package config

import app.model.enums.Region

/**
 * Where the notifications hub lives, which market it serves, and how shared bet slip links are
 * built: https://<host>?deeplink=<scheme>://ticketpreview?..., which Navigator hands to the
 * sportsbook.
 */
object AppLinkConfig {
    /** This build's market, the Czech one (see app.market.ConfigHolder). */
    val region: Region = Region.CZ

    /** Base URL of the notifications hub REST service (the host of the notifications socket). */
    fun baseUrl(): String = "https://gm.operator.example/notifications/"

    /** The sportsbook app's link scheme (Navigator opens "ftncz" links in the sportsbook). */
    fun scheme(): String = "ftncz"

    /** The web host whose "deeplink" query parameter Navigator follows. */
    fun host(): String = "applink.casino.example"
}
