/*
 * Pairs a link's display text with a target URL that may be null.
 */
package fortuna.vegas.android.data.model

data class BannerHyperlink(
  val text: String,
  val targetUrl: String?
)
