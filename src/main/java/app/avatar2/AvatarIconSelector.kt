/*
 * Finds, in a list of avatar items, the cut or non-cut counterpart of a selected icon. It matches
 * by name containment and the "(CUT)" marker. selectIcon sends the type through findIconByType to
 * one of two first-match searches, then returns a copy of the match. Backgrounds and the none item
 * always yield null.
 */
package app.avatar2

import app.ui.model.AvatarItem

class AvatarIconSelector {

    enum class IconCutType {
        CUT,
        NON_CUT
    }

    fun selectIcon(
        type: IconCutType,
        selectedIcon: AvatarItem,
        icons: List<AvatarItem>
    ): AvatarItem.AvatarItemIcon? =
        when (selectedIcon) {
            is AvatarItem.AvatarItemIcon ->
                findIconByType(
                    type = type,
                    selectedIcon = selectedIcon,
                    icons = icons
                )?.let {
                    // Builds a fresh icon from the match with isSelected set to null, so any
                    // selection flag on the list entry is not carried over.
                    AvatarItem.AvatarItemIcon(
                        id = it.id,
                        name = it.name,
                        resource = it.resource,
                        bgColor = it.bgColor,
                        isSelected = null
                    )
                }

            is AvatarItem.AvatarItemNone,
            is AvatarItem.AvatarItemBackground -> null
        }

    private fun findIconByType(
        type: IconCutType,
        selectedIcon: AvatarItem,
        icons: List<AvatarItem>
    ) = when (type) {
        IconCutType.CUT -> findCutIcon(icons, selectedIcon)
        IconCutType.NON_CUT -> findNonCutIcon(icons, selectedIcon)
    }

    private fun findCutIcon(
        icons: List<AvatarItem>,
        selectedIcon: AvatarItem
    ) = icons.firstOrNull {
        // For the selected name "Red" and the list ["Red (CUT)", "Red"], CUT returns "Red (CUT)"
        // and NON_CUT returns "Red". A name such as "Dark Red" would also match, so list order
        // decides.
        it.name.contains(selectedIcon.name) && it.name.contains("(CUT)")
    }

    private fun findNonCutIcon(
        icons: List<AvatarItem>,
        selectedIcon: AvatarItem
    ) = icons.firstOrNull {
        it.name.contains(selectedIcon.name) && !it.name.contains("(CUT)")
    }

    companion object
}
