/*
 * Builds and reads the state of RTEditText rich-text editors. initEditor returns a bare editor
 * with no background, padding or margins and text pinned to the top. The getters report the size,
 * typeface, color and alignment found in the current selection, and fall back to the view's own
 * values when the selection carries none. getStyleInfo starts from those view defaults and lets
 * each effect present in the selection overwrite its field. applyEffectForAll applies one effect
 * to the whole text and then puts the caret back.
 */
package com.vallezo.android.sdk.textbox.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Layout
import android.view.Gravity

import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.effects.AbsoluteSizeEffect
import com.onegravity.rteditor.effects.AlignmentEffect
import com.onegravity.rteditor.effects.BoldEffect
import com.onegravity.rteditor.effects.Effect
import com.onegravity.rteditor.effects.Effects
import com.onegravity.rteditor.effects.ForegroundColorEffect
import com.onegravity.rteditor.effects.ItalicEffect
import com.onegravity.rteditor.effects.TypefaceEffect
import com.onegravity.rteditor.effects.UnderlineEffect
import com.onegravity.rteditor.fonts.RTTypeface
import com.onegravity.rteditor.spans.RTSpan
import com.onegravity.rteditor.utils.Helper
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.setMargins
import com.vallezo.android.sdk.textbox.data.EditorStyleInfo
import com.vallezo.android.sdk.textbox.data.TextAlignType

import kotlin.math.max

fun initEditor(context: Context): RTEditText {
    return RTEditText(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(0, 0, 0, 0)
        setMargins(0)
        gravity = Gravity.TOP
        isVerticalScrollBarEnabled = false
        // On SDK levels above TIRAMISU, the left, top and right handwriting offsets are set to
        // zero, and the bottom offset is passed back its current value unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            setHandwritingBoundsOffsets(0F, 0F, 0F, handwritingBoundsOffsetBottom)
        }
    }
}

fun RTEditText.getAbsoluteSize(): String {
    // textSize is in pixels, so the fallback and the effect value both end up as strings such as
    // "42.0px" or "42px".
    val valuesInSelection: List<Int?> = Effects.FONTSIZE.valuesInSelection(this)
    return if (valuesInSelection.isNullOrEmpty()) {
        textSize.toString() + "px"
    } else valuesInSelection[0].toString() + "px"
}

fun RTEditText.getTypefaceName(): String {
    val valuesInSelection: MutableList<RTTypeface> = Effects.TYPEFACE.valuesInSelection(this)
    // A single typeface name is reported only when the selection holds exactly one; zero or mixed
    // typefaces give an empty string.
    return if (valuesInSelection.size == 1) {
        valuesInSelection[0].name!!
    } else {
        ""
    }
}

fun RTEditText.getFontColor(): Int {
    val valuesInSelection: List<Int?> = Effects.FONTCOLOR.valuesInSelection(this)
    return if (valuesInSelection.isNullOrEmpty()) {
        currentTextColor
    } else valuesInSelection[0]!!
}

@Suppress("DEPRECATION")
fun RTEditText.getAlignmentEffectValue(start: Int, end: Int): String {
    // With zero or several alignments in the selection, the default follows the text direction in
    // start..end: RTL text maps to ALIGN_OPPOSITE and other text to ALIGN_NORMAL.
    val valuesInSelection: MutableList<Layout.Alignment> = Effects.ALIGNMENT.valuesInSelection(this)
    return if (valuesInSelection.size == 1) {
        TextAlignType.fromAlignment(valuesInSelection[0]).value
    } else {
        val finalAlignType = run {
            if (Helper.isRTL(text, start, end)) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL
        }
        TextAlignType.fromAlignment(finalAlignType).value
    }
}

fun <V : Any, C : RTSpan<V>> RTEditText.applyEffectForAll(effect: Effect<V, C>, value: V) {
    // selectionStart is -1 when there is no selection, so it is clamped to 0 before being
    // restored.
    val cursorPos = max(selectionStart, 0)
    setSelection(0, text?.length ?: 0)
    applyEffect(effect, value)
    // Restoring a single position collapses the whole-text selection back to a caret, which drops
    // any range the user had selected before.
    setSelection(cursorPos)
}

fun RTEditText.getStyleInfo(start: Int, end: Int): EditorStyleInfo {
    val result = EditorStyleInfo()
    // These view-level values are the defaults; the effect loop below replaces them only for
    // effects found in the selection.
    result.fontSize = textSize.toString() + "px"
    result.textColor = currentTextColor
    result.lineHeight = lineSpacingMultiplier.toString()
    for (effect in Effects.ALL_EFFECTS) {
        if (effect.existsInSelection(this)) {
            when (effect) {
                is BoldEffect -> result.bold = true
                is ItalicEffect -> result.italic = true
                is UnderlineEffect -> result.underline = true
                is AlignmentEffect -> result.textAlign = getAlignmentEffectValue(start, end)
                is TypefaceEffect -> result.fontFamily = getTypefaceName()
                is AbsoluteSizeEffect -> result.fontSize = getAbsoluteSize()
                is ForegroundColorEffect -> result.textColor = getFontColor()
            }
        }
    }
    return result
}
