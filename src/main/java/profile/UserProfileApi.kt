package profile

import feg.android.lib.avatar.data.model.dto.AvatarDefinitionDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The player's avatar on the user-profile service ("UserProfileService",
 * https://api.operator.example/user-profile/api/); AvatarRepository2 reads and saves through it.
 */
interface UserProfileApi {
    /** The avatar the player has saved. */
    @GET("avatar")
    suspend fun a(): AvatarDefinitionDTO

    /** Saves [definition] as the player's avatar. */
    @PUT("avatar")
    suspend fun b(@Body definition: AvatarDefinitionDTO)
}
