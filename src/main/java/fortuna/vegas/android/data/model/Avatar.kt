/*
 * Immutable value pairing a visibility flag with the avatar's CDN address.
 */
package fortuna.vegas.android.data.model

data class Avatar(
    val isVisible: Boolean,
    val cdnUrl: String,
)
