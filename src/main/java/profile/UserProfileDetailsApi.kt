package profile

import avatartype.AvatarPart
import feg.android.lib.avatar.data.model.dto.AvatarIconsDTO
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The avatar icon catalogue on the user-profile service ("UserProfileService"); AvatarRepository2
 * lists the head and jersey icons through it.
 */
interface UserProfileDetailsApi {
    /** At most [limit] icons of [part] in [category] (a HeadCategory or JerseyCategory name). */
    @GET("avatar/icons")
    suspend fun a(
        @Query("part") part: AvatarPart,
        @Query("category") category: String,
        @Query("limit") limit: Long,
    ): AvatarIconsDTO
}
