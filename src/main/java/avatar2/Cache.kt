/*
 * One no-argument call returns the badge image source, and the implementation decides where it
 * comes from.
 */
package avatar2

import avatar.AvatarSource

/** Gives the image shown as the influencer badge of an avatar. */
interface Cache {
    fun defaultSource(): AvatarSource
}
