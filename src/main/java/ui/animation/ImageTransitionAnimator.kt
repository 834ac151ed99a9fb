/*
 * Runs view animations for two overlapping image views and for a single image. The animations are
 * loaded once per instance from Animations and reused across calls. crossfade reconfigures
 * durations and interpolators, attaches listeners that chain each animation into its follow-up,
 * and starts both views at once. animateZoom chains zoomIn into zoomOut.
 */
package ui.animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.animation.Animations
import app.loginstate.setOnAnimationEndListener
import com.bumptech.glide.request.RequestOptions
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent

/**
 * Animated images switcher.
 */
class ImageTransitionAnimator(context: Context) : KoinComponent {
    private val firstFadeIn = Animations.loadZoomIn(context)
    private val firstFadeOut = Animations.loadZoomOut(context)

    private val secondFadeIn = Animations.loadZoomIn(context)
    private val secondFadeOut = Animations.loadZoomOut(context)

    private val zoomIn = Animations.loadSlideOut(context)
    private val zoomOut = Animations.loadSlideUp(context)
    /**
     * Mutates and returns the same animation, so each call overwrites the configuration left by
     * the previous one.
     */
    private fun Animation.configureAnimation(duration: Long, decelerateInterpolator: Boolean) =
        apply {
            this.duration = duration
            interpolator =
                if (decelerateInterpolator) DecelerateInterpolator() else LinearInterpolator()
        }

    private fun loadImage(imageView: ImageView, img1: String?) {
        imageView.loadImage(img1, options = RequestOptions().centerCrop())
    }

    /**
     * Switch between images.
     */
    fun crossfade(
        view1: ImageView, view2: ImageView,
        img1: String, img2: String,
        animationDuration: Long, resultDuration: Long?
    ): String? {

        firstFadeOut.configureAnimation(animationDuration, decelerateInterpolator = false)
        secondFadeIn.configureAnimation(animationDuration, decelerateInterpolator = false)
        // The second phase uses resultDuration with deceleration when it is given, otherwise
        // animationDuration with linear timing. For example, 300 and 800 give 300 ms of linear
        // timing, then 800 ms of deceleration.
        firstFadeIn.configureAnimation(
            resultDuration ?: animationDuration,
            decelerateInterpolator = (resultDuration != null)
        )
        secondFadeOut.configureAnimation(
            resultDuration ?: animationDuration,
            decelerateInterpolator = (resultDuration != null)
        )

        // view1 receives img1 only after it has faded out, then plays firstFadeIn.
        firstFadeOut.setOnAnimationEndListener {
            loadImage(view1, img1)
            view1.startAnimation(firstFadeIn)
        }

        // view2 is shown when secondFadeIn starts and hidden again after secondFadeOut, so it
        // overlays view1 only during the switch.
        secondFadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                view2.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                view2.startAnimation(secondFadeOut)
            }
        })

        secondFadeOut.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view2.visibility = View.INVISIBLE
            }
        })

        // img2 is requested before both animations start together.
        loadImage(view2, img2)

        view1.startAnimation(firstFadeOut)
        view2.startAnimation(secondFadeIn)

        // Returns img1, which view1 shows once the first phase ends.
        return img1
    }

    /**
     * Plays the zoom animation and invokes [onAnimationBack] when its first part ends.
     */
    fun animateZoom(view: ImageView, onAnimationBack: () -> Unit) {
        // onAnimationBack runs right after zoomOut is started, at the end of zoomIn.
        zoomIn.setOnAnimationEndListener {
            view.startAnimation(zoomOut)
            onAnimationBack()
        }
        view.startAnimation(zoomIn)
    }

}
