/*
 * Pairs a promotion on/off flag with the promotion's integer position.
 */
package fortuna.vegas.android.data.model

data class HomePageConfigItem(val promotionEnabled: Boolean, val promotionPosition: Int)
