/*
 * Two values only; the background step has no entry here.
 */
package avatar.model

/** The avatar part whose icons are listed; sent to the server as the matching AvatarPart. */
enum class AvatarStep {
    HEAD,
    JERSEY
}
