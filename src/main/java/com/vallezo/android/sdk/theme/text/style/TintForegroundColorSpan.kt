/*
 * Foreground colour span that stores a colour resource id, not a resolved colour. Text that uses
 * it takes the current theme's colour on each redraw.
 */
package com.vallezo.android.sdk.theme.text.style

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.annotation.ColorRes

import com.vallezo.android.sdk.theme.utils.ThemeUtils

/*
* 可更换主题的colorSpan，用R.color来实例化
* */
class TintForegroundColorSpan(
    @ColorRes
    val colorResId: Int
) : CharacterStyle(), UpdateAppearance {
    /**
     * The colour is looked up on every draw, so after a theme change the same span shows the new
     * colour without being rebuilt.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = ThemeUtils.getColorById(colorResId)
    }
}
