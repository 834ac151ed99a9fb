package app.avatar2

import app.ui.model.AvatarCategory
import app.ui.model.AvatarScreenState
import app.ui.model.UiSport
import app.mapping.toDomainSport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Builds jersey selection state whose icon list follows both the chosen sport and the shared
 * search text.
 */
class AvatarIconLoader(
    private val loadAvatarIcon: LoadAvatarIcon
) {
    /**
     * Starts empty and is passed as both the screen's filter query and the loader's queryFlow, so
     * one write updates both.
     */
    private val _iconRes = MutableStateFlow("")

    fun selectJersey(
        jerseyCategory: Flow<UiSport>
    ): AvatarScreenState.JerseySelectionState {
        return buildJerseyState(jerseyCategory)
    }

    private fun buildJerseyState(
        jerseyCategory: Flow<UiSport>
    ): AvatarScreenState.JerseySelectionState {

        // Both button flags start true; the state is built before any icons arrive.
        return AvatarScreenState.JerseySelectionState(
            filterQuery = _iconRes,
            selectedJersey = jerseyCategory,

            icons = loadAvatarIcon.loadAvatarIcons(
                editStep = AvatarCategory.JERSEY,
                headCategory = flowOf(null),
                jerseyCategory = jerseyCategory
                    .map { it.toDomainSport() },
                queryFlow = _iconRes
            ),

            backButtonEnabled = true,
            nextButtonEnabled = true
        )
    }

    /**
     * Returns the mutable flow itself, so callers can change the search text seen by the icon
     * list.
     */
    fun getIconState() = _iconRes
}
