/*
 * Linear layout that redraws the border of a GradientDrawable background in the mapped text box
 * colour. It does this when it is built and again on each tint() call.
 */
package com.vallezo.android.sdk.textbox.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.theme.widgets.Tintable

class TintLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Tintable {
    init {
        applyTint()
    }
    override fun tint() {
        applyTint()
    }


    fun applyTint() {
        background?.let {
            if(it is GradientDrawable) {
                val lineColor = TextBoxThemeUtils.getTintColor(R.color.text_box_color)
                // setStroke sets both the width and the colour. Any stroke width from the shape is
                // replaced by DimenUtils.dp2PxFloat(1f) cut down to an Int. Backgrounds of any
                // other type are left as they are.
                it.setStroke(DimenUtils.dp2PxFloat(1f).toInt(), lineColor)
            }
        }
    }
}
