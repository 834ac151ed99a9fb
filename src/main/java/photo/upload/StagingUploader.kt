package photo.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

/**
 * Builds requests that upload images to "me/staging_resources".
 */
object StagingUploader {
    /**
     * Builds a request that uploads the image behind a file: or content: Uri.
     *
     * @param accessToken Access token to upload the image with
     * @param imageUri The path to the media to upload
     * @param callback A callback to get notified when the request is complete
     * @return The request for uploading the media
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImage(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Read before the branch so a file Uri with no path falls to the content check instead of
        // building a File from null.
        val path = imageUri.path
        return when {
            // File Uris are opened from disk through uploadFile, which can throw
            // FileNotFoundException when the path cannot be opened.
            Utility.isFileUri(imageUri) && path != null -> {
                uploadFile(accessToken, File(path), callback)
            }

            Utility.isContentUri(imageUri) -> {
                // Content Uris are attached as they are, so the image is read when the request
                // runs, not now, and is always labelled image/png.
                val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
                val parameters = Bundle(1).apply {
                    putParcelable("file", attachment)
                }
                GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
            }

            else -> {
                // Any other scheme, or a file Uri without a path, fails here before any request is
                // built.
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }
    }

    /**
     * Builds a request that uploads the given file, opened read-only.
     *
     * @param accessToken Access token to upload the image with
     * @param file The file to upload
     * @param callback A callback to get notified when the request is complete
     * @return The request for uploading the media
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadFile(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Opening here means a missing or unreadable file throws now, before a request exists.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // The type is always image/png, whatever the file actually holds.
        val attachment = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1).apply {
            putParcelable("file", attachment)
        }
        return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    }
}
