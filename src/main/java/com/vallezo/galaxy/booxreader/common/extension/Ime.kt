/*
 * Shifts a target view up by the keyboard height when the IME appears, and back to zero when it
 * hides, driven by window insets.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vallezo.android.sdk.base.utils.Debug

const val KEYBOARD_DURATION_HIDE = 100L
const val KEYBOARD_DURATION_SHOW = 200L

/**
 * 1. 有 IME 则进行 translationY
 * 2. 没有 IME 则进行复原
 */
@Suppress("DEPRECATION")
fun View.applyImeInsets(target: View) {
    // The insets come from this view, but the animation runs on target.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        target.handleImeInsets(insets)

        insets
    }
}

fun View.handleImeInsets(insets: WindowInsetsCompat) {
    val imeInsets = insets
        .getInsets(WindowInsetsCompat.Type.ime())

    val keyboardHeight = imeInsets.bottom

    Debug.d(javaClass, "handleImeInsets, keyboardHeight = $keyboardHeight")

    // A 600 px keyboard animates to translationY -600 over 200 ms; a zero height returns to 0 over
    // 100 ms.
    animate()
        .translationY(
            if (keyboardHeight > 0) -keyboardHeight.toFloat()
            else 0f
        )
        .setDuration(
            if (keyboardHeight > 0) KEYBOARD_DURATION_SHOW
            else KEYBOARD_DURATION_HIDE
        )
        .start()
}
