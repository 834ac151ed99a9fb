/*
 * Same names and order as AvatarSize, so ordinals match too.
 */
package avatar.model

/** The size an avatar icon is fetched in; each AvatarSize asks for the icon size of the same name. */
enum class IconSize {
    VERY_SMALL,
    SMALL,
    MEDIUM,
    BIG,
    VERY_BIG,
    ORIGINAL
}
