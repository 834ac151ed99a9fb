/*
 * Turns recorded file sizes and video metadata into values for log lines.
 */
package bx

import android.media.MediaMetadataRetriever

/**
 * Sizes of recorded files, for the log.
 */
object FileInfo {

    /**
     * Uses binary megabytes: 5,242,880 bytes gives 5.0.
     */
    fun toMegabytes(bytes: Long): Double = bytes / (1024.0 * 1024.0)

    /** Width x height of the video at [path], or null if it cannot be read. */
    fun getVideoResolution(path: String): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            // If either key is missing the result is null rather than a partial string;
            // "1920x1080" comes back only when both are present.
            if (width == null || height == null) null else "${width}x$height"
        } catch (e: RuntimeException) {
            null
        } finally {
            // The retriever is released in every case, including when setDataSource throws.
            retriever.release()
        }
    }
}
