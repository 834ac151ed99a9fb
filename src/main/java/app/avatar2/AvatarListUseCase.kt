/*
 * Turns the chosen avatar parts into a domain image, observes it through the repository and maps
 * each load result to a save state for the screen. Success results are rebuilt from the caller's
 * UI items, with original-size icons, and each one also triggers a reload request on the refresh
 * bus.
 */
package app.avatar2

import app.events.RefreshBus
import avatar.model.IconSize
import app.ui.model.AvatarItem
import app.ui.model.AvatarState as AvatarSaveState
import app.ui.model.AvatarImage as AvatarSelection
import app.ui.model.UiGender
import app.ui.model.UiSport
import app.mapping.toDomainGender
import app.mapping.toDomainSport
import avatar.AvatarIcon
import avatar.AvatarImage
import avatar.AvatarLoadResult
import avatar2.AvatarIconProvider
import avatar2.AvatarRepository
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AvatarListUseCase(
    private val avatarRepository: AvatarRepository,
    private val avatarIconProvider: AvatarIconProvider,
    private val avatarLibActionPublisher: RefreshBus
){

    /**
     * Asks the provider for the ORIGINAL size drawable. When it returns null, the whole item is
     * null, and that slot in the success selection is empty. The background is transparent and the
     * selection flag is unset.
     */
    private fun buildOriginalIcon(
        id: String,
        name: String
    ) = avatarIconProvider.provide(id, IconSize.ORIGINAL)
        ?.let {
            AvatarItem.AvatarItemIcon(
                id = id,
                name = name,
                resource = it,
                bgColor = Color.Transparent,
                isSelected = null
            )
        }

    /**
     * If jersey is non-null, jerseyCut must be too. Otherwise IllegalArgumentException is thrown
     * while the image is built, before any flow is returned.
     */
    fun buildAvatarFlow(
        head: AvatarItem?,
        jersey: AvatarItem?,
        jerseyCut: AvatarItem?,
        background: AvatarItem?,
        gender: UiGender?,
        sport: UiSport?,
        influencer: AvatarItem?
    ): Flow<AvatarSaveState> {
        val headIcon = head
            ?.let { AvatarIcon(key = it.id, iconName = it.name) }
        // every part of the avatar is dropped while no head is chosen
        val hasHead: (Any?) -> Boolean = { headIcon != null }
        // hasHead ignores its argument and checks only headIcon, so each takeIf(hasHead) keeps the
        // value when a head exists and gives null otherwise.
        return avatarRepository
            .observeAvatar(
                avatar = AvatarImage(
                    head = headIcon.takeIf(hasHead),
                    jersey = jersey?.let {
                            if (jerseyCut != null) {
                                // The key comes from the cut variant but the name from the plain
                                // jersey. For example, jersey named "Red" with cut id "c1" gives
                                // AvatarIcon(key = "c1", iconName = "Red").
                                AvatarIcon(key = jerseyCut.id, iconName = it.name)
                            } else throw IllegalArgumentException("jerseyCutIcon should be also provided")
                        }
                        .takeIf(hasHead),
                    background = background
                        ?.let { AvatarIcon(key = it.id, iconName = it.name) }
                        .takeIf(hasHead),
                    headCategory = gender
                        ?.let { it.toDomainGender() }
                        .takeIf(hasHead),
                    jerseyCategory = sport
                        ?.let { it.toDomainSport() }
                        .takeIf(hasHead),
                    influencer = influencer != null
                )
            )
            .map { result ->
                when (result) {
                    is AvatarLoadResult.AvatarLoadResultBase -> AvatarSaveState.Loading
                    is AvatarLoadResult.Error -> AvatarSaveState.Error
                    is AvatarLoadResult.Success -> {
                        // The jersey slot here is filled from jerseyCut, not jersey. influencer is
                        // passed through unchanged and is not gated by the head check.
                        val state = AvatarSaveState.Success(
                            AvatarSelection(
                                head?.let { buildOriginalIcon(id = it.id, name = it.name) }.takeIf(hasHead),
                                jerseyCut?.let { buildOriginalIcon(id = it.id, name = it.name) }.takeIf(hasHead),
                                background.takeIf(hasHead),
                                gender.takeIf(hasHead),
                                sport.takeIf(hasHead),
                                influencer
                            )
                        )
                        // Sent on every Success emission, after the state is built and before it
                        // goes downstream. Loading and Error results send nothing.
                        avatarLibActionPublisher.requestReload(true)
                        state
                    }
                }
            }
    }
}
