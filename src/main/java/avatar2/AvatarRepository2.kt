/*
 * Loads the avatar definition and avatar icon lists through two profile APIs, caches icon lists in
 * memory and publishes the current avatar through a state flow. loadIcons chooses a category and
 * hands it to fetchIcons, which answers repeated requests from the cache. fetchDefinition and
 * observeAvatar both write avatarState on success, so collectors see whichever of them succeeded
 * last. Every network call goes through safeRequest, which turns thrown errors into NetworkResult
 * failures.
 */
package avatar2

import avatar.AvatarIcon
import avatar.AvatarImage
import avatar.AvatarLoadResult
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.avatar.AvatarMapper
import app.network.ErrorKind
import app.network.NetworkResult
import avatar.model.AvatarStep
import avatar.model.Gender
import avatar.model.SportType
import profile.UserProfileApi
import profile.UserProfileDetailsApi
import retrofit2.HttpException

class AvatarRepository2(
    private val api: UserProfileApi,
    private val iconApi: UserProfileDetailsApi
) : AvatarRepository {

    private companion object

    /**
     * A data class, so two keys with the same category and step are equal, hash alike and hit the
     * same cache entry.
     */
    private data class AvatarIconCacheKey(
        val category: String,
        val sourceType: AvatarStep
    )

    /**
     * Only successful fetches are stored, so after a failure the next call for the same key
     * requests again.
     */
    private val iconCache = HashMap<AvatarIconCacheKey, List<AvatarIcon>>()
    private val avatarState = MutableStateFlow<AvatarImage?>(null)
    private val iconsState = MutableStateFlow<Map<String, List<AvatarIcon>>>(emptyMap())

    /**
     * Starts as null and changes only after a successful load or save.
     */
    override fun avatarStateFlow(): Flow<AvatarImage?> = avatarState

    override suspend fun loadIcons(gender: Gender?, sportType: SportType?, step: AvatarStep): List<AvatarIcon> {
        // Gender wins over sport type when both are given; with neither, an empty list is returned
        // and no request is made.
        val category = when {
            gender != null -> with(AvatarMapper) { gender.toAvatarType() }.name
            sportType != null -> with(AvatarMapper) { sportType.toSportType() }.name
            else -> return emptyList()
        }
        return fetchIcons(category, step)
    }

    override suspend fun fetchDefinition(): AvatarImage? {
        // On failure this returns null and leaves avatarState as it was.
        val result = safeRequest { api.a() }
        if (result is NetworkResult.Success) {
            val domain = with(AvatarMapper) { result.value.toDomain() }
            avatarState.value = domain
            return domain
        }
        return null
    }

    /**
     * A cold flow: the request runs again on every collection, and each run emits at most one
     * result.
     */
    override fun observeAvatar(avatar: AvatarImage): Flow<AvatarLoadResult> = flow {
        val dto = with(AvatarMapper) { avatar.toDto() }
        val result = safeRequest { api.b(dto) }
        if (result is NetworkResult.Success) {
            // The published avatar is mapped back from the dto that was sent, not read from the
            // response.
            val domain = with(AvatarMapper) { dto.toDomain() }
            avatarState.value = domain
            emit(AvatarLoadResult.Success(domain))
        }
        if (result is NetworkResult.Failure) {
            emit(AvatarLoadResult.Error(result.message))
        }
    }

    private suspend fun fetchIcons(category: String, sourceType: AvatarStep): List<AvatarIcon> {
        val key = AvatarIconCacheKey(category, sourceType)
        // On a cache hit the method returns without a request.
        iconCache[key]?.let { return it }
        val result = safeRequest {
            iconApi.a(
                with(AvatarMapper) { sourceType.toPartType() },
                category,
                5000L
            )
        }
        if (result is NetworkResult.Success) {
            val icons = result.value.icons.map { AvatarIcon(it.fileName, it.iconName) }
            iconCache[key] = icons
            return icons
        }
        // Callers get an empty list both on failure and when the server returns no icons.
        return emptyList()
    }

    // Runs the request on the IO dispatcher and turns any thrown error into a failure result.
    private suspend fun <T> safeRequest(request: suspend () -> T): NetworkResult<T> =
        withContext(Dispatchers.IO) {
            // A cancelled request rethrows its CancellationException, so cancellation propagates.
            try {
                NetworkResult.success(request())
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // Connection errors get a fixed message, HTTP errors keep their status code,
                // message and error body, and every other error is reported with no details.
                when (e) {
                    is IOException -> NetworkResult.error(ErrorKind.CONNECTION_ERROR, null, "No internet connection", null)
                    is HttpException -> NetworkResult.error(ErrorKind.HTTP_ERROR, e.code(), e.message(), e.response()?.errorBody())
                    else -> NetworkResult.error(ErrorKind.UNKNOWN_ERROR, null, null, null)
                }
            }
        }
}
