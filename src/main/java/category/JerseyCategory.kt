/*
 * Two sports plus EMPTY; the ordinals follow the declared order.
 */
package category

/** The jersey category as the user-profile service sends and takes it; EMPTY when no jersey is set. */
enum class JerseyCategory {
    AVATAR_FOOTBALL,
    AVATAR_ICE_HOCKEY,
    EMPTY
}
