/*
 * Holds the avatar picker's texts as mutable strings that default to empty. translated() fills
 * every field from TranslationStore, so a new field needs both a property here and a matching line
 * there.
 */
package avatar

import app.localization.TranslationStore

data class AvatarTranslations(
    var avatarEditTitle: String = "",
    var buttonNextTitle: String = "",
    var buttonBackTitle: String = "",
    var buttonSaveTitle: String = "",
    var buttonCloseTitle: String = "",
    var titleHead: String = "",
    var titleJersey: String = "",
    var titleBackground: String = "",
    var titleSuccess: String = "",
    var tabMale: String = "",
    var tabFemale: String = "",
    var tabOther: String = "",
    var tabIceHockey: String = "",
    var tabFootball: String = "",
    var searchPlaceholderJerseyText: String = "",
    var avatarSaveSuccessText: String = "",
    var avatarSaveFailureText: String = "",
    var filterHint: String = ""
) {
    /**
     * This empty companion gives translated() a receiver, so callers write
     * AvatarTranslations.translated().
     */
    companion object
}

/** The picker's texts from the app's translations, each under "avatar." and its name here. */
fun AvatarTranslations.Companion.translated(): AvatarTranslations {
    // Builds each key by prefixing the name, e.g. "tabMale" becomes "avatar.tabMale"; the result
    // for an unknown key depends on TranslationStore.
    val text = { name: String -> TranslationStore.translate("avatar.$name") }
    // A misspelled name string compiles and only changes the key that is looked up.
    return AvatarTranslations(
        avatarEditTitle = text("avatarEditTitle"),
        buttonNextTitle = text("buttonNextTitle"),
        buttonBackTitle = text("buttonBackTitle"),
        buttonSaveTitle = text("buttonSaveTitle"),
        buttonCloseTitle = text("buttonCloseTitle"),
        titleHead = text("titleHead"),
        titleJersey = text("titleJersey"),
        titleBackground = text("titleBackground"),
        titleSuccess = text("titleSuccess"),
        tabMale = text("tabMale"),
        tabFemale = text("tabFemale"),
        tabOther = text("tabOther"),
        tabIceHockey = text("tabIceHockey"),
        tabFootball = text("tabFootball"),
        searchPlaceholderJerseyText = text("searchPlaceholderJerseyText"),
        avatarSaveSuccessText = text("avatarSaveSuccessText"),
        avatarSaveFailureText = text("avatarSaveFailureText"),
        filterHint = text("filterHint"),
    )
}
