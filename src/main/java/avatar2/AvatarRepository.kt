package avatar2

import avatar.AvatarIcon
import avatar.AvatarImage
import avatar.AvatarLoadResult
import avatar.model.AvatarStep
import avatar.model.Gender
import avatar.model.SportType
import kotlinx.coroutines.flow.Flow

/**
 * The player's avatar and the icons it can be built from, as the user-profile service keeps them.
 */
interface AvatarRepository {
    /** The avatar last loaded or saved; null until one is known. */
    fun avatarStateFlow(): Flow<AvatarImage?>

    /** The icons of [step] for the given head or jersey category. */
    suspend fun loadIcons(gender: Gender?, sportType: SportType?, step: AvatarStep): List<AvatarIcon>

    /** Loads the saved avatar from the server; null when that failed. */
    suspend fun fetchDefinition(): AvatarImage?

    /** Saves [avatar] and emits the outcome. */
    fun observeAvatar(avatar: AvatarImage): Flow<AvatarLoadResult>
}
