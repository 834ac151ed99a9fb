/*
 * Wraps the save flow from AvatarListUseCase in a success screen state, passing every argument
 * through by name. The flow is built at call time, so a jersey given without jerseyCut makes
 * createAvatarState itself throw.
 */
package app.avatar2

import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState
import app.ui.model.UiGender
import app.ui.model.UiSport

class AvatarStateFactory(
    private val saveAvatarUseCase: AvatarListUseCase
) {
    fun createAvatarState(
        head: AvatarItem?,
        jerseyCut: AvatarItem?,
        jersey: AvatarItem?,
        background: AvatarItem?,
        gender: UiGender?,
        sport: UiSport?,
        influencer: AvatarItem?
    ) = AvatarScreenState.SuccessScreenState(
        saveResult = saveAvatarUseCase.buildAvatarFlow(
            head = head,
            jersey = jersey,
            jerseyCut = jerseyCut,
            background = background,
            gender = gender,
            sport = sport,
            influencer = influencer
        )
    )

}
