/*
 * A text appearance span that puts its own typeface, style and size on the paint, and on drawing
 * also its text and link colors. Measuring and drawing both run applyCustomTypeFace, so the text
 * is measured with the same font it is drawn with. Only updateDrawState sets colors.
 */
package com.vallezo.android.sdk.hwr.view

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import kotlin.jvm.JvmField

class CustomTextSpan(@JvmField var typeface:Typeface, style:Int, size:Int, color:ColorStateList, linkColor:ColorStateList?) : TextAppearanceSpan("", style, size, color, linkColor){

    private fun applyCustomTypeFace(ds:TextPaint) {
        var newStyle = 0
        val textStyle = getTextStyle()
        if (typeface != null || textStyle != 0) {
            // The paint must already carry a typeface, or the non-null assertion throws.
            val oldTypeface = ds.typeface!!
            // The span's style is merged with the paint's current style, so BOLD (1) on an ITALIC
            // (2) paint asks for BOLD_ITALIC (3).
            newStyle = textStyle or oldTypeface.style
            val tf:Typeface = when {
                (typeface != null) -> Typeface.create(typeface, newStyle)
                else -> Typeface.create(oldTypeface, newStyle)
            }
            // Styles the chosen typeface can't render are simulated on the paint
            newStyle = newStyle and tf.style.inv()
            // Example: if 3 was requested but tf.style is 1, then 3 and not 1 leaves 2, so only
            // italic is simulated by the skew below.
            if (newStyle and Typeface.BOLD != 0) {
                ds.isFakeBoldText = true
            }
            if (newStyle and Typeface.ITALIC != 0) {
                ds.textSkewX = -0.25f
            }
            ds.typeface = tf
        }
        val textSize = getTextSize()
        // A size of zero or less leaves the paint's size unchanged.
        if (textSize > 0) {
            ds.textSize = textSize.toFloat()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds)
        val textColor = getTextColor()
        if (textColor != null) {
            // The color is chosen for the paint's drawable state, with 0 as the fallback when no
            // state matches.
            ds.color = textColor.getColorForState(ds.drawableState, 0)
        }
        val linkTextColor = getLinkTextColor()
        if (linkTextColor != null) {
            ds.linkColor = linkTextColor.getColorForState(ds.drawableState, 0)
        }
    }

    override fun updateMeasureState(ds: TextPaint) {
        applyCustomTypeFace(ds)
    }
}
