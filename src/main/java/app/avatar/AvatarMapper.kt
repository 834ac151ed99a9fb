/*
 * Converts avatar selections between the domain AvatarImage and AvatarDefinitionDTO in both
 * directions. Paired enum mappings make a null domain category and the EMPTY DTO category stand
 * for each other. Missing icons leave as empty strings and come back as null icons.
 */
package app.avatar

import avatar.AvatarIcon
import avatar.AvatarImage
import avatar.model.AvatarStep
import avatar.model.Gender
import avatar.model.SportType
import avatartype.AvatarPart
import category.HeadCategory
import category.JerseyCategory
import feg.android.lib.avatar.data.model.dto.AvatarDefinitionDTO

object AvatarMapper {
    /**
     * A head category of Gender.OTHERS blanks all three jersey values and sends
     * JerseyCategory.EMPTY. For example, an OTHERS head with a football jersey goes out with no
     * jersey. Null icons are sent as empty strings.
     */
    fun AvatarImage.toDto(): AvatarDefinitionDTO = AvatarDefinitionDTO(
        head?.iconName.orEmpty(),
        headCategory.toAvatarType(),
        head?.key.orEmpty(),
        if (headCategory != Gender.OTHERS) jersey?.iconName.orEmpty() else "",
        if (headCategory != Gender.OTHERS) jerseyCategory.toSportType() else JerseyCategory.EMPTY,
        if (headCategory != Gender.OTHERS) jersey?.key.orEmpty() else "",
        background?.key.orEmpty(),
        influencer,
    )

    /**
     * Null maps to EMPTY, and toGender reverses each case, so a category survives a round trip
     * unchanged.
     */
    fun Gender?.toAvatarType(): HeadCategory =
        when (this) {
            Gender.FEMALE -> HeadCategory.AVATAR_FEMALE
            Gender.MALE -> HeadCategory.AVATAR_MALE
            Gender.OTHERS -> HeadCategory.AVATAR_OTHER
            null -> HeadCategory.EMPTY
        }

    fun SportType?.toSportType(): JerseyCategory =
        when (this) {
            SportType.FOOTBALL -> JerseyCategory.AVATAR_FOOTBALL
            SportType.ICE_HOCKEY -> JerseyCategory.AVATAR_ICE_HOCKEY
            null -> JerseyCategory.EMPTY
        }

    fun AvatarStep.toPartType(): AvatarPart =
        when (this) {
            AvatarStep.HEAD -> AvatarPart.AVATAR_HEAD
            AvatarStep.JERSEY -> AvatarPart.AVATAR_JERSEY
        }

    /**
     * An icon is rebuilt only when both its key and image strings are non-empty, so a half-filled
     * pair becomes null. The background's single color string serves as both key and image. A null
     * influencer flag reads as false.
     */
    fun AvatarDefinitionDTO.toDomain(): AvatarImage =
        AvatarImage(
            head = AvatarIcon(headKey, headImage).takeIf { headKey.isNotEmpty() && headImage.isNotEmpty() },
            jersey = AvatarIcon(jerseyKey, jerseyImage).takeIf { jerseyKey.isNotEmpty() && jerseyImage.isNotEmpty() },
            background = AvatarIcon(bgColor, bgColor).takeIf { bgColor.isNotEmpty() },
            headCategory = headCategory.toGender(),
            jerseyCategory = jerseyCategory.toSport(),
            influencer = influencer ?: false,
        )

    fun HeadCategory.toGender(): Gender? =
        when (this) {
            HeadCategory.AVATAR_FEMALE -> Gender.FEMALE
            HeadCategory.AVATAR_MALE -> Gender.MALE
            HeadCategory.AVATAR_OTHER -> Gender.OTHERS
            HeadCategory.EMPTY -> null
        }

    fun JerseyCategory.toSport(): SportType? =
        when (this) {
            JerseyCategory.AVATAR_FOOTBALL -> SportType.FOOTBALL
            JerseyCategory.AVATAR_ICE_HOCKEY -> SportType.ICE_HOCKEY
            JerseyCategory.EMPTY -> null
        }
}
