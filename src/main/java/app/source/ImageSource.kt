/*
 * Describes where an image comes from and how it is scaled. resolve turns each kind into what an
 * image loader receives: a CMS URL built from the value, a URL passed through as given, or bytes
 * decoded from Base64.
 */
package app.source

import android.content.Context
import android.util.Base64
import app.loginstate.buildCmsUrl
import androidx.compose.ui.layout.ContentScale as ImageScale

sealed interface ImageSource {
    val scale: ImageScale

    fun resolve(context: Context): Any?

    data class CmsUrl(
        val value: String?,
        override val scale: ImageScale = ImageScale.defaultUrlScale()
    ) : ImageSource {
        override fun resolve(context: Context) = value?.buildCmsUrl()
    }

    data class BasicUrl(
        val value: String?,
        override val scale: ImageScale = ImageScale.defaultUrlScale()
    ) : ImageSource {
        /**
         * Passed through unchanged, including null.
         */
        override fun resolve(context: Context) = value
    }

    data class Base64Array(
        val value: String?,
        override val scale: ImageScale = ImageScale.defaultBase64Scale()
    ) : ImageSource {
        // A null value resolves to null, as the other sources do.
        override fun resolve(context: Context): ByteArray? =
            value?.let { Base64.decode(it, Base64.DEFAULT) }
    }
}
