/*
 * Keeps two lists of URL strings, one for back URLs and one for lobby URLs.
 */
package fortuna.vegas.android.data.model

data class WebViewUrls(val backUrls: List<String>, val lobbyUrls: List<String>)
