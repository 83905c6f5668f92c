/*
 * Style snapshot of edited text: flags, string-valued color, alignment, spacing and font fields, a
 * character count and an optional cursor. The getters turn the string fields into usable values,
 * with fallbacks.
 */
package com.vallezo.android.sdk.textbox.data

import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import org.apache.commons.lang3.StringUtils

class EditorStyleInfo {
    var bold: Boolean = false
    var italic: Boolean = false
    var underline: Boolean = false
    var color: String? = null
    var textColor: Int = 0
        get() {
            if (field == 0) {
                return ColorUtils.parseRGBColor(color)
            }
            return field
        }

    var textAlign: String? = null
    var lineHeight: String? = null
    var letterSpacing: String? = null
    var fontSize: String? = null
    var fontFamily: String? = null
    var charCount: Int = 0
    var cursor: EditorCursor? = null

    /**
     * StringUtils.isBlank is true for null, empty or whitespace-only text, so both null and "  "
     * give defValue.
     */
    fun getFontFamily(defValue: String): String {
        return if (!StringUtils.isBlank(fontFamily)) {
            fontFamily!!
        } else {
            defValue
        }
    }

    /**
     * Removes every "px" and parses the rest, so "14px" gives 14; null, empty, or a parsed value
     * of zero or below gives defValue.
     */
    fun getFontSize(defValue: Float): Float {
        fontSize?.apply {
            if (isEmpty()) {
                return defValue
            }
            var rawText: String = replace("px", "")
            val size: Float = MathUtils.parseFloat(rawText)
            return if (size > 0) {
                size
            } else {
                defValue
            }
        }
        return defValue
    }

    /**
     * No default is applied here; whatever MathUtils.parseFloat returns is passed on.
     */
    fun parsedLineHeight(): Float {
        return MathUtils.parseFloat(lineHeight.toString())
    }

}
