/*
 * Wraps a Glide request so a caller gets one callback with the drawable and a success flag, and
 * does not implement a Glide target itself. The given id or URL passes through picture() before
 * Glide sees it. The cache switch turns off the memory and disk caches together, so a forced
 * reload fetches the picture again.
 */
package app.loginstate

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the picture [url] (a picture id or a full URL) as a drawable and hands it to [block]
 * together with true; a failed load hands over the error drawable, if any, and false. With
 * [useCache] false neither the memory nor the disk cache is used.
 */
fun Context.loadDrawable(url: String, useCache: Boolean = true, block: (Drawable?, Boolean) -> Unit) {
    // Glide.with(this) ties the request to this Context's lifecycle, so a request made from an
    // Activity is cleared when that activity is destroyed.
    Glide.with(this)
        .load(url.picture())
        .skipMemoryCache(!useCache)
        .diskCacheStrategy(if (useCache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                block(resource, true)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                block(errorDrawable, false)
            }

            // Clearing calls nothing, so block is never told that a drawable it was given has been
            // released.
            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
}
