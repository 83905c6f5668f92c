/*
 * Expands or collapses a view by fading its alpha and animating its height together, switching
 * visibility around the animation and doing nothing when the view is already in the target state.
 */
@file:JvmName("ViewPropertyAnimatorExtensionsKt")

package com.vallezo.galaxy.booxreader.ui.view

import android.view.View

fun View.animateShow(viewHeight: Int): ViewPropertyAnimator {
    val animator = if (visibility == View.VISIBLE) {
        ViewPropertyAnimator.animate(this)
    } else {
        ViewPropertyAnimator.animate(this)
            .withStartAction { this.setVisibility(View.VISIBLE) }
            .alpha(0.0f, 1.0f)
            .height(0, viewHeight)
    }
    return animator
}

fun View.animateHide(viewHeight: Int): ViewPropertyAnimator {
     // INVISIBLE counts as not VISIBLE for animateShow and not GONE here; this path sets VISIBLE
     // at start and GONE when each animator ends.
     val animator = if (visibility == View.GONE) {
        ViewPropertyAnimator.animate(this)
    } else {
        ViewPropertyAnimator.animate(this)
            .withStartAction { this.setVisibility(View.VISIBLE) }
            .withEndAction { this.setVisibility(View.GONE) }
            .alpha(1.0f, 0.0f)
            .height(viewHeight, 0)
    }
    return animator
}

fun View.animateToggle(visible: Boolean, viewHeight: Int): ViewPropertyAnimator{
    return if (visible) {
        animateShow(viewHeight)
    } else {
        animateHide(viewHeight)
    }
}
