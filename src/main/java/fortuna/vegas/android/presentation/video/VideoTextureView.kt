/*
 * Plays a looping, muted video under a cover image inside a FrameLayout. playVideo stores the URL
 * and starts a MediaPlayer once the TextureView has a Surface, either at once or later in
 * onSurfaceTextureAvailable. The image is hidden only when the first video frame renders, and it
 * is shown again on an error, on release or when the surface is lost. isPaused and isPrepared
 * together decide whether start or pause may be called on the player.
 */
package fortuna.vegas.android.presentation.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import fortuna.vegas.android.utils.loadImage

/**
 * A game preview: a picture that stays on top until the video passed to [playVideo] renders its
 * first frame on the TextureView below it. The video loops without sound. The hosting screen
 * calls [pause], [resume] and [release] from its own lifecycle.
 */
class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    private val textureView = TextureView(context)
    private val previewImage = ImageView(context)
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var videoUrl: String? = null
    private var isPrepared = false
    private var isPaused = false

    init {
        textureView.surfaceTextureListener = this
        // The image is added after the texture, so it draws on top and covers the video until it
        // is hidden.
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        previewImage.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(previewImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the picture [picture] (a picture id or a full URL) until a video is on screen. */
    fun loadPreview(picture: String) {
        previewImage.loadImage(picture)
    }

    fun setImageAnimation(animation: Animation) {
        previewImage.startAnimation(animation)
    }

    /**
     * Starts [url] once the surface is ready; null or empty leaves only the preview. A video that
     * fails to load or play keeps the preview on screen.
     */
    fun playVideo(url: String?) {
        // An empty URL returns early and keeps any video that is already playing.
        if (url.isNullOrEmpty()) return
        videoUrl = url
        // If there is no surface yet, onSurfaceTextureAvailable starts the stored URL later.
        surface?.let { startPlayer(url, it) }
    }

    fun pause() {
        isPaused = true
        // pause is called only on a player that is prepared and playing; setting isPaused here
        // also keeps the prepared listener from starting a player that is still preparing.
        player?.takeIf { isPrepared && it.isPlaying }?.pause()
    }

    fun resume() {
        isPaused = false
        player?.takeIf { isPrepared && !it.isPlaying }?.start()
    }

    /** Frees the player; a later [playVideo] starts a new one. */
    fun release() {
        releasePlayer()
        videoUrl = null
        previewImage.visibility = VISIBLE
    }

    private fun startPlayer(url: String, target: Surface) {
        // The previous player is freed first, so at most one player holds the surface.
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        // The player is stored before the try, so the catch can release it through releasePlayer.
        player = mediaPlayer
        try {
            mediaPlayer.setSurface(target)
            mediaPlayer.setDataSource(url)
            mediaPlayer.isLooping = true
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.setOnPreparedListener {
                isPrepared = true
                if (!isPaused) it.start()
            }
            mediaPlayer.setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) previewImage.visibility = GONE
                // Returning false marks the info event as not handled.
                false
            }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                previewImage.visibility = VISIBLE
                releasePlayer()
                true
            }
            // Preparing asynchronously keeps the loading off the UI thread; playback starts in the
            // prepared listener.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // A URL the player cannot open leaves the preview on screen.
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        isPrepared = false
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val newSurface = Surface(texture)
        surface = newSurface
        // A URL set before this surface existed, or before the old surface was destroyed, starts
        // here on the new surface.
        videoUrl?.let { startPlayer(it, newSurface) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        releasePlayer()
        surface?.release()
        surface = null
        // The video starts again when a new surface becomes available.
        previewImage.visibility = VISIBLE
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
