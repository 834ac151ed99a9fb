package avatar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * An abstraction for various forms of possible avatar sources.
 */
sealed interface AvatarSource : Parcelable {

    /**
     * [AvatarSource] representing a drawable resource. e.g. R.drawable.my_drawable
     */
    @Parcelize
    @JvmInline
    value class ByDrawable(val res: Int) : AvatarSource

    /**
     * [AvatarSource] representing a remote resource to be fetched.
     * Can optionally add a [placeholder]
     */
    @Parcelize
    data class ByUrl(
        val url: String,
        @DrawableRes val placeholder: Int?
    ) : AvatarSource
}
