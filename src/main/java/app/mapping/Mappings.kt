package app.mapping

import coil.request.CachePolicy
import coil.request.ImageRequest
import app.config2.AvatarStylesHelper
import avatar.model.Gender
import avatar.model.SportType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import time.TimeStore
import app.ui.model.UiGender
import app.ui.model.UiSport

/**
 * Mapping functions between UI and domain models, plus a few small helpers.
 */

// Time state accessors
fun TimeStore.readTimestamp(): Long = this.read()
/**
 * These accessors only delegate, so stored values keep whatever unit TimeStore uses.
 */
fun TimeStore.writeTimestamp(ts: Long) = this.write(ts)

// Enum mappings
fun UiGender.toDomainGender(): Gender = when (this) {
    UiGender.MALE -> Gender.MALE
    UiGender.FEMALE -> Gender.FEMALE
    UiGender.OTHERS -> Gender.OTHERS
}

/**
 * Each mapping is an exhaustive when, so adding an enum constant on either side fails compilation
 * here until it is mapped.
 */
fun UiSport.toDomainSport(): SportType = when (this) {
    UiSport.FOOTBALL -> SportType.FOOTBALL
    UiSport.ICE_HOCKEY -> SportType.ICE_HOCKEY
}

fun Gender.toUiGender(): UiGender = when (this) {
    Gender.MALE -> UiGender.MALE
    Gender.FEMALE -> UiGender.FEMALE
    Gender.OTHERS -> UiGender.OTHERS
}

fun SportType.toUiSport(): UiSport = when (this) {
    SportType.FOOTBALL -> UiSport.FOOTBALL
    SportType.ICE_HOCKEY -> UiSport.ICE_HOCKEY
}

// Combines six flows, passing the latest value of each to transform
@Suppress("UNCHECKED_CAST")
inline fun <T1, T2, T3, T4, T5, T6, R> combineFlows(
    flow: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>,
    flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    crossinline transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> = combine(flow, flow2, flow3, flow4, flow5, flow6) { args ->
    transform(
        args[0] as T1, args[1] as T2, args[2] as T3,
        args[3] as T4, args[4] as T5, args[5] as T6
    )
}

// Enables both policies and uses the url for both keys
fun ImageRequest.Builder.applyEnabledUrl(url: String): ImageRequest.Builder =
    diskCachePolicy(CachePolicy.ENABLED).diskCacheKey(url).memoryCachePolicy(CachePolicy.ENABLED).memoryCacheKey(url)

// Sport-specific value from the shared config
fun UiSport.getSportBaseUrl(): String = when (this) {
    // The config is read on every call rather than cached, so the result follows the latest config
    // value.
    UiSport.FOOTBALL     -> AvatarStylesHelper.config().footballUrl()
    UiSport.ICE_HOCKEY   -> AvatarStylesHelper.config().iceHockeyUrl()
}
