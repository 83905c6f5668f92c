/*
 * Animates one view's alpha, translationY, width or height through a chainable builder backed by
 * ValueAnimator. Setter calls only store values, while each property call builds and starts its
 * own animator at once with the current duration and interpolator copied in, so setDuration and
 * setInterpolator must come first. Start, update and end actions are read from shared fields when
 * callbacks fire, so property calls chained together run at the same time and each one triggers
 * the same actions.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator

class ViewPropertyAnimator private constructor(private val targetView: View) {
    /**
     * 200 ms and an accelerating curve apply unless changed before a property call.
     */
    private var duration: Long = 200
    private var interpolator: Interpolator = AccelerateInterpolator()
    private var startAction: (() -> Unit)? = null
    private var endAction: (() -> Unit)? = null
    /**
     * Gets the animator's animated fraction on every frame of each running property animation.
     */
    private var updateAction: ((Float)->Unit)? = null

    companion object {
        fun animate(view: View): ViewPropertyAnimator {
            return ViewPropertyAnimator(view)
        }
    }

    fun alpha(from: Float, to: Float): ViewPropertyAnimator {
        // Interpolates between from and to regardless of the view's current value, so the view
        // jumps to from on the first frame.
        ValueAnimator.ofFloat(from, to).apply {
            duration = this@ViewPropertyAnimator.duration
            interpolator = this@ViewPropertyAnimator.interpolator
            addUpdateListener { animator ->
                targetView.alpha = animator.animatedValue as Float
                updateAction?.invoke(animator.animatedFraction)
            }
            // Both callbacks fire once per started animator, so chaining alpha and height runs
            // each action twice.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startAction?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    endAction?.invoke()
                }
            })
            start()
        }
        // The builder keeps no reference to the started animator.
        return this
    }

    fun setDuration(duration: Long): ViewPropertyAnimator {
        this.duration = duration
        return this
    }

    fun setInterpolator(interpolator: Interpolator): ViewPropertyAnimator {
        this.interpolator = interpolator
        return this
    }

    fun translationY(from: Float, to: Float): ViewPropertyAnimator {
        ValueAnimator.ofFloat(from, to).apply {
            duration = this@ViewPropertyAnimator.duration
            interpolator = this@ViewPropertyAnimator.interpolator
            addUpdateListener { animator ->
                targetView.translationY = animator.animatedValue as Float
                updateAction?.invoke(animator.animatedFraction)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startAction?.invoke()
                }
                override fun onAnimationEnd(animation: Animator) {
                    endAction?.invoke()
                }
            })
            start()
        }
        return this
    }

    fun height(from: Int, to: Int): ViewPropertyAnimator {
        ValueAnimator.ofInt(from, to).apply {
            duration = this@ViewPropertyAnimator.duration
            interpolator = this@ViewPropertyAnimator.interpolator
            // Writes the height into the existing layout params and reassigns them so
            // setLayoutParams requests a new layout; the view must already have layout params or
            // this throws.
            addUpdateListener { animator ->
                val layoutParams = targetView.layoutParams
                layoutParams.height = animator.animatedValue as Int
                targetView.layoutParams = layoutParams
                updateAction?.invoke(animator.animatedFraction)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startAction?.invoke()
                }
                override fun onAnimationEnd(animation: Animator) {
                    endAction?.invoke()
                }
            })
            start()
        }
        return this
    }

    fun height(toHeight: Int): ViewPropertyAnimator {
        // Starts from the view's current laid-out height, not its measured height.
        targetView.measure(0, 0)
        return height(targetView.height, toHeight)
    }

    fun width(from: Int, to: Int): ViewPropertyAnimator {
        ValueAnimator.ofInt(from, to).apply {
            duration = this@ViewPropertyAnimator.duration
            interpolator = this@ViewPropertyAnimator.interpolator
            // Same per-frame layout update as height, applied to width.
            addUpdateListener { animator ->
                val layoutParams = targetView.layoutParams
                layoutParams.width = animator.animatedValue as Int
                targetView.layoutParams = layoutParams
                updateAction?.invoke(animator.animatedFraction)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startAction?.invoke()
                }
                override fun onAnimationEnd(animation: Animator) {
                    endAction?.invoke()
                }
            })
            start()
        }
        return this
    }

    /**
     * Stored, not run; applies to any animator whose start callback fires after this call.
     */
    fun withStartAction(action: () -> Unit): ViewPropertyAnimator {
        this.startAction = action
        return this
    }

    fun withUpdateAction(action: (Float) -> Unit): ViewPropertyAnimator {
        this.updateAction = action
        return this
    }

    fun withEndAction(action: () -> Unit): ViewPropertyAnimator {
        this.endAction = action
        return this
    }

}
