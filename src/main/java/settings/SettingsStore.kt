/*
 * Calls AvatarStylesHelper.config() again on every call, so each result reflects the configuration
 * at that moment rather than a value held here.
 */
package settings

import app.config2.AvatarStylesHelper
import avatar.AvatarColors
import avatar.AvatarTranslations

/**
 * Hands out the avatar picker's colours and texts as currently configured in AvatarStylesHelper,
 * so opening the picker again keeps the styles it was last shown with.
 */
class SettingsStore {
    fun avatarOptions(): AvatarColors = AvatarStylesHelper.config().colors

    fun avatarStyle(): AvatarTranslations = AvatarStylesHelper.config().translations
}
