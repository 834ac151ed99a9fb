/*
 * Same names and order as IconSize, so ordinals match too.
 */
package avatar.model

/** The size an avatar is asked for in; each one picks the icon size of the same name. */
enum class AvatarSize {
    VERY_SMALL,
    SMALL,
    MEDIUM,
    BIG,
    VERY_BIG,
    ORIGINAL
}
