/*
 * Two constants choose whether head icons or jersey icons are listed.
 */
package avatartype

/** The avatar part whose icons the user-profile service lists. */
enum class AvatarPart {
    AVATAR_HEAD,
    AVATAR_JERSEY
}
