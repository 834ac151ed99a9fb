/*
 * Builds Coil cache keys for Uri data. Android resource URIs get the night-mode bits of the
 * current configuration appended, so light and dark variants get separate keys. Every other URI is
 * keyed by its string form.
 */
package image.cache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

internal class UriKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String {
        // The cast is unconditional, so data that isn't a Uri throws ClassCastException.
        return uriKey(data as Uri, options)
    }

    fun uriKey(data: Uri, options: Options): String {
        // Resource URIs get the current configuration appended to the key
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Masking uiMode keeps only the night bits: in dark mode the key ends in -32
            // (UI_MODE_NIGHT_YES), and in light mode it ends in -16.
            val configuration = options.context.resources.configuration
            "$data-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
