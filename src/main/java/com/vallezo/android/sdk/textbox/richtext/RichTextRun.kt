package com.vallezo.android.sdk.textbox.richtext

import android.graphics.Color
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.MathUtils

/**
 * The laid-out characters of a text box, one item per char, as the rich editor's script
 * (RE.getTextRun) or NativeTextRunAction measures them: position, size and baseline in the
 * editor's coordinates, with the char's style.
 */
class RichTextRun {

    var items: MutableList<TextRunChar> = mutableListOf()

    class TextRunChar {
        var text: String = ""
        var x: Float = 0f
        var y: Float = 0f
        var width: Float = 0f
        var height: Float = 0f
        var baseline: Int = 0
        var style: TextRunStyle = TextRunStyle()

        /** The char drawn, the same as [text]. */
        @get:JSONField(serialize = false)
        val char: String get() = text

        /** The chars of [text], one PDF run char each. */
        @get:JSONField(serialize = false)
        val chars: CharArray get() = text.toCharArray()

        @get:JSONField(serialize = false)
        val left: Float get() = x

        @get:JSONField(serialize = false)
        val top: Float get() = y

        @get:JSONField(serialize = false)
        val baseLine: Float get() = baseline.toFloat()
    }

    /** CSS-like style of one char: an empty weight, style or decoration means off. */
    class TextRunStyle {
        var color: Int = Color.BLACK
        var fontSize: String? = null
        var fontFamily: String = ""
        var fontPath: String? = null
        var lineHeight: String? = null
        var fontWeight: String = ""
        var fontStyle: String = ""
        var textDecoration: String = ""

        @get:JSONField(serialize = false)
        var textColor: Int
            get() = color
            set(value) {
                color = value
            }

        @get:JSONField(serialize = false)
        val isBold: Boolean get() = fontWeight == "bold" || MathUtils.parseFloat(fontWeight) >= 600f

        @get:JSONField(serialize = false)
        val isItalic: Boolean get() = fontStyle == "italic"

        @get:JSONField(serialize = false)
        val isUnderline: Boolean get() = textDecoration.contains("underline")

        /** The size in px from "14px" or "14"; [defValue] when none is set or it is not above 0. */
        fun getFontSize(defValue: Float): Float {
            val size = fontSize?.replace("px", "")?.let { MathUtils.parseFloat(it) } ?: 0f
            return if (size > 0) size else defValue
        }
    }
}
