/*
 * Animates a View's alpha for fades, and its vertical offset too when dismissing, using one shared
 * integer resource as the duration unless a caller passes another. The fade-out and dismiss
 * variants restore alpha, and translation for dismiss, once the animation ends, so the view can be
 * shown again as is, then run the caller's callback.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

/**
 * start defaults to the current alpha, so the animation continues from where the view is; e.g.
 * alpha 0.4 to toAlpha 1 animates only the remaining 0.6.
 */
fun View.startAlphaAnimation(
    start: Float = alpha,
    toAlpha: Float,
    duration: Long = ResManager.getLong(R.integer.view_alpha_animate_short_duration)
) {
    val animator = ObjectAnimator.ofFloat(
        this,
        "alpha",
        start,
        toAlpha
    )
    animator.duration = duration
    animator.start()
}

fun View.fadeInAnimation() {
    // A fully opaque view is dropped to 0 first so the fade can be seen; a partly faded view keeps
    // its alpha and fades up from there.
    if (alpha == 1f) {
        alpha = 0f
    } else {
        Debug.d("visibleAlphaAnimation: alpha = $alpha")
    }
    setViewVisibleOrGone(true)
    animate().alpha(1f)
        .setDuration(getShortAlphaDuration())
        .setListener(object : AnimatorListenerAdapter() {})
}

fun View.fadeOutAnimation(animationEnd: () -> Unit = {}) {
    // Made visible first so the fade can be seen; after it ends alpha goes back to 1, and the view
    // stays visible unless animationEnd hides it.
    setViewVisibleOrGone(true)
    animate().alpha(0f)
        .setDuration(getShortAlphaDuration())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                alpha = 1f
                animationEnd()
            }
        })
}

fun getShortAlphaDuration(): Long {
    return ResManager.getLong(R.integer.view_alpha_animate_short_duration)
}

fun View.dismissWithFadeAndSlideAnimation(animationEnd: () -> Unit = {}) {
    val duration = ResManager.getLong(R.integer.view_alpha_animate_short_duration)
    // Slides down by the view's own height while fading; e.g. a view 200px tall ends at
    // translationY 200.
    animate().translationY(height.toFloat()).alpha(0f).setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                translationY = 0f
                alpha = 1f
                animationEnd()
            }
        })
}
