/*
 * Holds one immutable Config snapshot that applyStyles replaces; readers get whichever snapshot
 * was published last.
 */
package app.config2

import avatar.AvatarColors
import avatar.AvatarTranslations

/**
 * Global avatar styles: the colors and translations are applied before the avatar fragment is
 * created, and readers call config() each time so they see the latest values.
 */
object AvatarStylesHelper {
    /**
     * It is volatile so that a snapshot set on one thread is seen by config() on any other; the
     * Config itself is never mutated.
     */
    @Volatile
    private var config = Config()

    fun applyStyles(avatarColors: AvatarColors, avatarTranslations: AvatarTranslations) {
        // copy keeps both sport URLs, so applying styles never clears them.
        config = config.copy(colors = avatarColors, translations = avatarTranslations)
    }

    fun config(): Config = config

    /**
     * The sport base URLs stay empty until they are assigned.
     */
    data class Config(
        val colors: AvatarColors = AvatarColors(),
        val translations: AvatarTranslations = AvatarTranslations(),
        val footballUrl: String = "",
        val iceHockeyUrl: String = "",
    ) {
        fun footballUrl(): String = footballUrl
        fun iceHockeyUrl(): String = iceHockeyUrl
    }
}
