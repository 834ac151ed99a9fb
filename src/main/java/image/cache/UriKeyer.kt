package image.cache

import a7.j_2
import android.content.ContentResolver
import android.net.Uri
import image.cache.b_2

/**
 * Keys a Uri so cached entries can be matched; data must be a Uri or the cast throws.
 */
internal class UriKeyer : b_2 {
    override fun a(data: Any, options: j_2): String {
        return uriKey(data as Uri, options)
    }

    fun uriKey(data: Uri, options: j_2): String {
        // Resource URIs get the current configuration appended to the key
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource lookups depend on configuration, so the key changes when it changes.
            val configuration = options.g().resources.configuration
            "$data-${e7.j_2.k(configuration)}"
        } else {
            data.toString()
        }
    }
}
