/*
 * Four constants, whose ordinals follow the declared order with EMPTY last.
 */
package category

/** The head category as the user-profile service sends and takes it; EMPTY when no head is set. */
enum class HeadCategory {
    AVATAR_MALE,
    AVATAR_FEMALE,
    AVATAR_OTHER,
    EMPTY
}
