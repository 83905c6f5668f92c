package com.vallezo.galaxy.booxreader.read.ui.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup

/**
 * Turns the targeted cover about its start edge like a book cover: opening turns it away, to 90°,
 * and closing turns it back flat.
 */
internal class TurnPageTransition(val isClose: Boolean) : Transition() {

    companion object {
        private const val ROTATION_KEY = "TurnPageTransition:rotationY"
        private const val OPEN_ANGLE = -90f
    }

    private fun captureValues(transitionValues: TransitionValues) {
        transitionValues.values[ROTATION_KEY] = transitionValues.view.rotationY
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
        // No animation if the view is missing from either scene.
        val view = endValues?.view ?: return null
        startValues ?: return null
        view.pivotX = 0f
        view.pivotY = view.height / 2f
        // A far camera keeps the turning cover from stretching towards the viewer.
        view.cameraDistance = view.resources.displayMetrics.density * 8000
        val (from, to) = if (isClose) OPEN_ANGLE to 0f else 0f to OPEN_ANGLE
        return ObjectAnimator.ofFloat(view, View.ROTATION_Y, from, to)
    }
}
