package avatar

/**
 * Every text defaults to the empty string until it is assigned.
 */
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
     * Kept empty so extension functions can be attached to the companion.
     */
    companion object
}
