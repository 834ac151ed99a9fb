/*
 * Holds the avatar view's theme values as mutable Ints. Each field defaults to the matching
 * AvatarViewAttributes value, read when an instance is constructed.
 */
package avatar

import theme.AvatarViewAttributes

data class AvatarColors(
    var avatarBackground: Int = AvatarViewAttributes.avatarBackground,
    var contentSelected: Int = AvatarViewAttributes.contentSelected,
    var contentDisabled: Int = AvatarViewAttributes.contentDisabled,
    var contentPrimary: Int = AvatarViewAttributes.contentPrimary,
    var contentSecondary: Int = AvatarViewAttributes.contentSecondary,
    var surfaceBrandSelected: Int = AvatarViewAttributes.surfaceBrandSelected,
    var surfaceActionRegular: Int = AvatarViewAttributes.surfaceActionRegular,
    var avatarBorderColor: Int = AvatarViewAttributes.avatarBorder,
    var avatarInputTextInactive: Int = AvatarViewAttributes.inputTextInactive,
    var avatarToastSucces: Int = AvatarViewAttributes.toastSuccess,
    var avatarToastFailure: Int = AvatarViewAttributes.toastFailure,
    var avatarToastText: Int = AvatarViewAttributes.toastText
) {
    /**
     * This empty companion gives extension functions a receiver, so they can be called as
     * AvatarColors.name().
     */
    companion object
}
