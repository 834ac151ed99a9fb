package app.avatar2

/**
 * Holds a LoadAvatarList but exposes nothing.
 */
class AvatarListHolder(
    private val loadAvatarList: LoadAvatarList
) {

}
