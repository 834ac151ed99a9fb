/*
 * Builds the head selection screen state. The gender flow is mapped to domain genders and passed
 * to LoadAvatarIcon for the HEAD step, with a null jersey category and an empty query.
 */
package app.avatar2

import app.mapping.toDomainGender
import app.ui.model.AvatarCategory
import app.ui.model.AvatarScreenState
import app.ui.model.UiGender
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class HeadAvatarSource(private val loadAvatarIcon: LoadAvatarIcon) {

    /**
     * The original UI gender flow is kept as the selected gender. Back stays disabled and next
     * enabled.
     */
    private fun buildHeadIcon(
        headCategory: Flow<UiGender>,
    ) = loadAvatarIcon.loadAvatarIcons(
        editStep = AvatarCategory.HEAD,
        headCategory = headCategory.map { gender -> gender.toDomainGender() },
        jerseyCategory = flowOf(null),
        queryFlow = flowOf("")
    ).let { avatars ->
        AvatarScreenState.HeadSelectionState(
            icons = avatars,
            selectedGender = headCategory,
            backButtonEnabled = false,
            nextButtonEnabled = true,
        )
    }

    fun loadHeadIcon(
        headCategory: Flow<UiGender>
    ) = buildHeadIcon(headCategory)
}
