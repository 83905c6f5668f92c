/*
 * Moves and scales a view passed in at construction (targetView), using bounds captured from the
 * views this transition targets. Start and end values record each target's bounds in window
 * coordinates. createAnimator takes the offset and the size ratio between those bounds and drives
 * targetView's translation and scale, with the pivot at its top-left. Opening plays from the
 * captured start geometry back to targetView's own place, and closing plays outward from that
 * place. The result is null when either set of values is missing or nothing changed.
 */
package com.vallezo.galaxy.booxreader.read.ui.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.utils.Debug

internal class ScaleTranslateTransition(targetView: View, val isClose: Boolean) : Transition() {

    private val targetView: View = targetView

    companion object {
        private const val BOUNDS_KEY = "ScaleTranslateTransition:bounds"
        private const val POSITION_KEY = "ScaleTranslateTransition:position"
    }

    private fun captureValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val bounds = Rect(location[0], location[1],
            location[0] + view.width,
            location[1] + view.height)
        transitionValues.values[BOUNDS_KEY] = bounds
        transitionValues.values[POSITION_KEY] = floatArrayOf(location[0].toFloat(), location[1].toFloat())
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null || endValues == null) {
            return null
        }

        // Both branches set the pivot to the top-left, so scaling keeps targetView's left and top
        // edges fixed.
        if(isClose) {
            targetView.pivotX = 0f
            targetView.pivotY = 0f
        } else {
            targetView.pivotX = 0f
            targetView.pivotY = 0f
        }
        val startBounds = startValues.values[BOUNDS_KEY] as Rect
        val endBounds = endValues.values[BOUNDS_KEY] as Rect

        // 获取位置和大小差异
        val startX = startBounds.left.toFloat()
        val startY = startBounds.top.toFloat()
        val endX = endBounds.left.toFloat()
        val endY = endBounds.top.toFloat()
        val startWidth = startBounds.width().toFloat()
        val startHeight = startBounds.height().toFloat()
        val endWidth = endBounds.width().toFloat()
        val endHeight = endBounds.height().toFloat()

        // 计算缩放比例
        val scaleX = startWidth / endWidth
        // Example: start bounds 200x300 and end bounds 1000x1500 give scaleX = scaleY = 0.2, so
        // opening scales from 0.2 to 1 and closing scales from 1 to 5.
        val scaleY = startHeight / endHeight

        Debug.d(ScaleTranslateTransition::class.java, "startBounds: $startBounds, endBounds: $endBounds")

        val animators = mutableListOf<Animator>()

        // 位移动画
        if (startX != endX || startY != endY) {
            // Opening starts at startX - endX and settles at 0 (start left 100, end left 0 plays
            // 100 to 0). Closing with startX 0, endX 100 and endWidth 200 ends at -100.
            val translationX = if(isClose) {
                ObjectAnimator.ofFloat(targetView, "translationX", 0f, endX - startX - endWidth)
            } else {
                ObjectAnimator.ofFloat(targetView, "translationX", startX - endX, 0f)
            }
            val translationY = if(isClose) {
                ObjectAnimator.ofFloat(targetView, "translationY", 0f, endY - startY)
            } else {
                ObjectAnimator.ofFloat(targetView, "translationY", startY - endY, 0f)
            }
            animators.addAll(listOf(translationX, translationY))
        }

        // 缩放动画
        if (scaleX != 1f || scaleY != 1f) {
            val scaleXAnim = if(isClose) {
                ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1/scaleX)
            } else {
                ObjectAnimator.ofFloat(targetView, "scaleX", scaleX, 1f)
            }
            val scaleYAnim = if(isClose) {
                ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1/ scaleY)
            } else {
                ObjectAnimator.ofFloat(targetView, "scaleY", scaleY, 1f)
            }
            animators.addAll(listOf(scaleXAnim, scaleYAnim))
        }

        // With no change in position or size no animator is built, so this transition adds nothing
        // to the set.
        return if (animators.isEmpty()) {
            null
        } else {
            AnimatorSet().apply {
                playTogether(*animators.toTypedArray())
            }
        }
    }
}
