/*
 * Runs the given callback once an animation ends; start and repeat events are ignored.
 */
package app.utility

import android.view.animation.Animation

/** Calls onEnd when the animation ends. */
class AnimationEndListener(private val onEnd: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) = onEnd()

    override fun onAnimationRepeat(animation: Animation?) {}
}
