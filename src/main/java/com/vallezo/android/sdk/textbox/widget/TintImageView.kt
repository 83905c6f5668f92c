/*
 * Image view that tints the second layer of a layered drawable with the text box colour from
 * TextBoxThemeUtils. It does this once when it is built and again each time the theme system calls
 * tint().
 */
package com.vallezo.android.sdk.textbox.widget

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.theme.widgets.Tintable

class TintImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), Tintable {
    init {
        applyTint()
    }
    override fun tint() {
        applyTint()
    }

    fun applyTint() {
        (drawable as? LayerDrawable)?.apply {
            // The returns leave applyTint itself, because apply is inline. A drawable with one
            // layer, or a second layer that is not a VectorDrawable, keeps its colours, and layer
            // 0 is never tinted.
            if (this.numberOfLayers <= 1) return
            // 作为 Selector ,第一层是 Default 状态, 第二层是按下状态
            val vd = getDrawable(1) as? VectorDrawable ?: return
            vd.setTint(TextBoxThemeUtils.getTintColor(R.color.text_box_color))
        }
    }
}
