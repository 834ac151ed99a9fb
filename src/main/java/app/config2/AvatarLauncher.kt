/*
 * Applies the given colors and translations to the avatar styles, then creates an avatar fragment
 * for the entry point and shows it through the fragment manager under the tag, which defaults to
 * "AvatarFragment".
 */
package app.config2

import androidx.fragment.app.FragmentManager
import avatar.AvatarColors
import avatar.AvatarTranslations
import entrypoint.AvatarEntryPoint
import avatar3.AvatarFragment

class AvatarLauncher {
    fun show(
        avatarColors: AvatarColors,
        avatarTranslations: AvatarTranslations,
        fragmentManager: FragmentManager,
        avatarEntryPoint: AvatarEntryPoint,
        fragmentTag: String = "AvatarFragment"
    ) {
        AvatarStylesHelper.applyStyles(avatarColors, avatarTranslations)
        AvatarFragment.newInstance(avatarEntryPoint)
            .show(fragmentManager, fragmentTag)
    }
}
