/*
 * Turns the repository's saved avatar into a UI AvatarImage at a chosen size.
 * loadInfluencerAvatars asks the repository to fetch its definition when collection starts. It
 * then maps each emitted saved avatar through toIconSet, which flattens the head, jersey and
 * background fields into buildIconSet. buildIconSet resolves each part through buildIcon, which
 * asks the icon provider for a sized source. It also adds a badge from the Cache default source
 * when the avatar is flagged influencer. A null saved avatar maps to a null image.
 */
package app.avatar2

import app.mapping.toUiGender
import app.mapping.toUiSport
import app.ui.model.AvatarBackgroundUI as AvatarBackground
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import app.ui.model.AvatarItem.AvatarItemIcon
import avatar.AvatarIcon
import avatar.AvatarImage as SavedAvatar
import avatar.model.AvatarSize
import avatar.model.Gender
import avatar.model.IconSize
import avatar.model.SportType
import avatar2.AvatarIconProvider
import avatar2.AvatarRepository
import avatar2.Cache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class InfluencerAvatarSource(
    private val avatarRepository: AvatarRepository,
    private val avatarIconProvider: AvatarIconProvider,
    private val influencerIconProvider: Cache
) {

    /**
     * onStart runs fetchDefinition before the first state value reaches each new collector.
     */
    fun loadInfluencerAvatars(size: AvatarSize): Flow<AvatarImage?> {
        return avatarRepository
            .avatarStateFlow()
            .onStart { avatarRepository.fetchDefinition() }
            .map { image -> image?.let { toIconSet(it, size) } }
    }

    /**
     * Returns null when the name or key is empty, or when the provider has no source at that size.
     * The matching part of the image is then null.
     */
    private fun buildIcon(icon: AvatarIcon, size: AvatarSize): AvatarItemIcon? {
        if (icon.iconName.isEmpty() || icon.key.isEmpty()) return null

        // Each AvatarSize maps to the IconSize of the same name.
        val iconSize = when (size) {
            AvatarSize.VERY_SMALL -> IconSize.VERY_SMALL
            AvatarSize.SMALL -> IconSize.SMALL
            AvatarSize.MEDIUM -> IconSize.MEDIUM
            AvatarSize.BIG -> IconSize.BIG
            AvatarSize.VERY_BIG -> IconSize.VERY_BIG
            AvatarSize.ORIGINAL -> IconSize.ORIGINAL
        }
        val source = avatarIconProvider.provide(icon.iconName, iconSize) ?: return null
        return AvatarItemIcon(
            id = icon.iconName,
            name = icon.key,
            resource = source,
            null,
        )
    }

    /**
     * The badge icon has an empty id and name and takes its resource from the Cache default
     * source.
     */
    private fun buildDefaultIcon(): AvatarItemIcon =
        AvatarItemIcon(
            id = "",
            name = "",
            resource = influencerIconProvider.defaultSource(),
            null,
        )

    private fun buildIconSet(
        headKey: String?,
        headIconName: String?,
        jerseyKey: String?,
        jerseyIconName: String?,
        headCategory: Gender?,
        jerseyCategory: SportType?,
        background: String?,
        influencer: Boolean,
        size: AvatarSize,
    ): AvatarImage {
        // Null keys or names become empty strings, which buildIcon rejects, so the head or jersey
        // ends up null.
        val headIcon = buildIcon(AvatarIcon(headKey ?: "", headIconName ?: ""), size)
        val jerseyIcon = buildIcon(AvatarIcon(jerseyKey ?: "", jerseyIconName ?: ""), size)
        // A null or empty background key gives no background item.
        val backgroundItem = background?.takeUnless { it.isEmpty() }?.let { built ->
            AvatarItem.AvatarItemBackground(AvatarBackground(built))
        }

        // The badge is the default icon when influencer is true, otherwise null.
        return AvatarImage(
            head = headIcon,
            jersey = jerseyIcon,
            background = backgroundItem,
            headCategory = headCategory?.toUiGender(),
            jerseyCategory = jerseyCategory?.toUiSport(),
            badge = influencer.takeIf { it }?.let { buildDefaultIcon() },
        )
    }

    private fun toIconSet(
        image: SavedAvatar,
        size: AvatarSize
    ) = buildIconSet(
        image.head?.key,
        image.head?.iconName,
        image.jersey?.key,
        image.jersey?.iconName,
        image.headCategory,
        image.jerseyCategory,
        image.background?.key,
        image.influencer,
        size
    )
}
