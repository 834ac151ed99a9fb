/*
 * Loads view animations from AnimRes resources through AnimationUtils and returns each as a new
 * Animation, so callers can start them on any view. Some loaders set a start delay or duration on
 * the result before returning it. showAnimatedVector puts an animated vector drawable into an
 * ImageView and starts it. The companion holds no state, so the loaders can be called in any
 * order.
 */
package app.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.navigation.AnimRes

abstract class Animations {
    companion object {
        fun loadFadeIn(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.FADE_IN)
        }

        /**
         * The duration in milliseconds replaces whatever the resource defines; with the default, a
         * call with no duration plays for 300 ms.
         */
        fun loadFadeInWithDuration(context: Context, duration: Long = 300): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.FADE_IN_WITH_DURATION).apply {
                this.duration = duration
            }
        }

        fun loadSlideOut(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.SLIDE_OUT)
        }

        fun loadSlideUp(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.SLIDE_UP)
        }

        fun loadZoomIn(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.ZOOM_IN)
        }

        fun loadZoomOut(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.ZOOM_OUT)
        }

        /**
         * The offset is the delay in milliseconds before the animation starts, so loading with 250
         * holds the view unchanged for 250 ms before the fade runs. Each load returns a fresh
         * Animation, so the offset set here does not carry over to other callers.
         */
        fun loadFadeOutWithOffset(context: Context, offset: Long): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.FADE_OUT_WITH_OFFSET).apply {
                startOffset = offset
            }
        }

        fun loadSlideInWithOffset(context: Context, offset: Long = 0): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.SLIDE_IN_WITH_OFFSET).apply {
                startOffset = offset
            }
        }

        fun loadSlideOutWithOffset(context: Context, offset: Long = 0): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.SLIDE_OUT_WITH_OFFSET).apply {
                startOffset = offset
            }
        }

        fun loadBounceIn(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.BOUNCE_IN)
        }

        fun loadBounceOut(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.BOUNCE_OUT)
        }

        fun loadRotateIn(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.ROTATE_IN)
        }

        fun loadRotateOut(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.ROTATE_OUT)
        }

        fun loadShakeIn(context: Context): Animation {
            return AnimationUtils.loadAnimation(context, AnimRes.SHAKE_IN)
        }

        /**
         * fontCoverViewMobile is only checked for null; when it is null, the method does nothing
         * and the ImageView keeps its current drawable.
         */
        fun showAnimatedVector(
            fontCoverViewMobile: View?,
            imageView: ImageView,
            resId: Int
        ) {
            if (fontCoverViewMobile != null) {
                // create yields null if resId cannot be loaded as an animated vector; the image is
                // then cleared and the safe call skips start.
                val slashDrawable: AnimatedVectorDrawableCompat? =
                    AnimatedVectorDrawableCompat.create(
                        imageView.context,
                        resId
                    )
                imageView.setImageDrawable(slashDrawable)
                slashDrawable?.start()
            }
        }
    }
}
