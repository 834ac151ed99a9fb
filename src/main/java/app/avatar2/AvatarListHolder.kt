package app.avatar2

/**
 * Holds a LoadAvatarIcon but exposes nothing.
 */
class AvatarListHolder(
    private val loadAvatarList: LoadAvatarIcon
) {

}
