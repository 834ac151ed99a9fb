package fortuna.vegas.android.data.model

import android.view.animation.Animation

/**
 * Easy wrapper of Enter/Exit Animations
 */
data class AnimationPair(
    val enterAnimation: Animation,
    val exitAnimation: Animation
)
