/*
 * Holds a banner id, deeplink and BannerRule list; every property is reassignable after
 * construction.
 */
package fortuna.vegas.android.data.model

data class Banner(var bannerId: String, var deeplink: String, var rules: List<BannerRule>)
