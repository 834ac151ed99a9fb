package avatar2

import avatar.AvatarSource
import avatar.model.IconSize

/** Finds the image of an avatar icon in a given size. */
interface AvatarIconProvider {
    /** The image of the icon named [name] in [size], or null when there is none. */
    fun provide(name: String, size: IconSize): AvatarSource?
}
