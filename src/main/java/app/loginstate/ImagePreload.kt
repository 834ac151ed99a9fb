/*
 * Fills Glide's caches ahead of display; preload() starts the load and returns at once, with no
 * callback for success or failure.
 */
package app.loginstate

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads a picture into Glide's caches without showing it, so a later loadImage of the same
 * picture is served from cache. A null or empty picture loads nothing.
 */
fun Context.preloadImage(picture: String?) {
    if (picture.isNullOrEmpty()) return
    // DiskCacheStrategy.ALL stores both the source data and the decoded result on disk.
    Glide.with(this)
        .load(picture.picture())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .preload()
}
