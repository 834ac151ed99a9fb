/*
 * Tells the avatar editor whether it was opened from the user profile.
 */
package entrypoint

/**
 * Where the avatar editor was opened from; passed to AvatarFragment in its "entry_point" argument.
 */
enum class AvatarEntryPoint {
    USER_PROFILE,
    OTHER
}
