/*
 * Describes one menu entry whose type string decides whether it is a header, whether it is
 * clickable, its fallback background and its end image. Its text comes from TranslationStore by
 * key.
 */
package fortuna.vegas.android.data.model.entity

import app.localization.TranslationStore
import app.navigation.DefaultValues

class MenuItem2(var name: String, visibility: Boolean, menuType: String, var translationKey: String?, var clickableHeader: Boolean) {

    companion object {
        private const val HEADER_TYPE = "header"
        private const val VEGAS_LOGOUT_ALL = "action"
    }

    var visibility: Boolean = false
    var menuType: String
    var startImage = 0
    /**
     * A stored 0 means unset. Items that are neither headers nor clickable headers get the item
     * background, and all others get the header background.
     */
    var background = 0
        get() {
            // Falls back to a default background without storing it
            if (field == 0) {
                return if (menuType != HEADER_TYPE && !clickableHeader) {
                    DefaultValues.itemBackground
                } else {
                    DefaultValues.headerBackground
                }
            }
            return field
        }

    val clickable: Boolean
        get() = menuType != HEADER_TYPE

    init {
        this.visibility = visibility
        this.menuType = menuType
    }

    /**
     * Header and "action" entries get 0, meaning no end image.
     */
    fun getEndImage(): Int {
        return if (menuType != HEADER_TYPE && menuType != VEGAS_LOGOUT_ALL) {
            DefaultValues.endImage
        } else {
            0
        }
    }

    /**
     * A null key is translated as an empty key.
     */
    fun getTranslation(): String {
        return TranslationStore.instance.translate(translationKey ?: "")
    }

}
