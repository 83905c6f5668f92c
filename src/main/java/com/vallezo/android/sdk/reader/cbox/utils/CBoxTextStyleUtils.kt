/*
 * Converts reader text style settings into engine text style values and back. The convert methods
 * write onto an engine style, using Float.MAX_VALUE when the reader style asks for the document's
 * original CSS or when an indent or margin is absent. The create methods build reader-side values
 * from engine page info or style, clamping them into the reader's allowed ranges. Line and
 * paragraph spacing use paired formulas, so a percent and an engine float map back and forth, with
 * clamping on each side.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.engine.sdk.PageInfo

object CBoxTextStyleUtils {

    /**
     * These limits clamp letter and word spacing before they reach the engine; the reader-side
     * limits used in createLetterSpacing and createWordSpacing are separate.
     */
    private const val letterSpacingMin = -0.5f
    private const val letterSpacingMax = 0.6f

    private const val wordSpacingMin = -0.5f
    private const val wordSpacingMax = 0.6f

    // 行间距范围参数
    private const val lineSpacingMin = 0.8f
    /**
     * Line spacing maps as percent = engine * 100 + 20, so engine 1.5 is 170 percent, and engine
     * values are kept within 0.8 to 2.5.
     */
    private const val lineSpacingMax = 2.5f
    private const val lineHeightFactor = 100.0f
    private const val lineHeightOffset = 20.0f

    // 段落间距范围参数
    private const val paragraphSpacingOffset = 0.0f
    /**
     * Paragraph spacing maps as percent = engine * 100 with a zero offset; engine values are kept
     * within 0.01 to 3.5, while the display variant allows 0.
     */
    private const val paragraphSpacingMin = 0.01f
    private const val paragraphSpacingMax = 3.5f
    private const val paragraphSpacingFactor = 100.0f
    private const val displayParagraphSpacingMin = 0.00f

    /**
     * When original CSS line spacing is not chosen, absLineSpacing must be non-null or the !!
     * throws.
     */
    fun convertLineSpacing(style: ReaderTextStyle, engineStyle: com.vallezo.engine.sdk.ReaderTextStyle) {
        if (style.isOriginCssLineSpacing()) {
            engineStyle.lineSpacing = Float.MAX_VALUE
        } else {
            engineStyle.lineSpacing = convertLineSpacing(style.absLineSpacing!!.percent)
        }
    }

    /**
     * Same pattern as line spacing: Float.MAX_VALUE for original CSS, otherwise
     * absParagraphSpacing must be set.
     */
    fun convertParagraphSpacing(style: ReaderTextStyle, engineStyle: com.vallezo.engine.sdk.ReaderTextStyle) {
        if (style.isOriginCssParagraphSpacing()) {
            engineStyle.paragraphSpacing = Float.MAX_VALUE
        } else {
            engineStyle.paragraphSpacing = convertParagraphSpacing(style.absParagraphSpacing!!.percent)
        }
    }

    fun createLineHeight(pageInfo: PageInfo): ReaderTextStyle.Percentage {
        return createLineHeight(pageInfo.lineHeight)
    }

    fun createParagraphSpacing(pageInfo: PageInfo): ReaderTextStyle.Percentage {
        return createParagraphSpacing(pageInfo.paragraphSpacing)
    }

    // 统一处理行高
    fun createLineHeight(lineSpacing: Float): ReaderTextStyle.Percentage {
        // Example: engine 1.2 gives 120 + 20 = 140, then coerceIn keeps it between the reader's
        // small and large line spacing percents; toInt truncates toward zero.
        val defaultLineSpacing = ((lineSpacing * lineHeightFactor) + lineHeightOffset).toInt()
        val validLineSpacing =
            defaultLineSpacing
                .coerceIn(ReaderTextStyle.SMALL_LINE_SPACING.percent, ReaderTextStyle.LARGE_LINE_SPACING.percent)
        Debug.d(CBoxTextStyleUtils::class.java, "lineHeight = $validLineSpacing")
        return ReaderTextStyle.Percentage.create(validLineSpacing)
    }

    // 段落间距
    fun createParagraphSpacing(paragraphSpacing: Float): ReaderTextStyle.Percentage {
        // Example: engine 0.5 gives 50 percent before clamping to the reader's small and large
        // paragraph spacing percents.
        val defaultParagraphSpacing =
            ((paragraphSpacing * paragraphSpacingFactor) + paragraphSpacingOffset).toInt()
        val validParagraphSpacing =
            defaultParagraphSpacing
                .coerceIn(ReaderTextStyle.SMALL_PARAGRAPH_SPACING.percent, ReaderTextStyle.LARGE_PARAGRAPH_SPACING.percent)
        Debug.d(CBoxTextStyleUtils::class.java, "paragraphSpacing = $validParagraphSpacing")
        return ReaderTextStyle.Percentage.create(validParagraphSpacing)
    }

    // 统一处理行高
    fun convertLineSpacing(lineSpacing: Int): Float {
        // Inverse of createLineHeight: 140 percent gives (140 - 20) / 100 = 1.2, while 50 percent
        // gives 0.3, which is raised to 0.8.
        val convertedLineSpacing = ((lineSpacing - lineHeightOffset) / lineHeightFactor)
        return convertedLineSpacing.coerceIn(lineSpacingMin, lineSpacingMax)
    }

    // 段落间距
    fun convertParagraphSpacing(paragraphSpacing: Int): Float {
        // Example: 50 percent gives 0.5; 0 percent gives 0.0, which is raised to 0.01.
        val convertedParagraphSpacing =
            ((paragraphSpacing.toFloat() - paragraphSpacingOffset) / paragraphSpacingFactor)
        return convertedParagraphSpacing.coerceIn(paragraphSpacingMin, paragraphSpacingMax)
    }

    // 页面段落显示间距
    fun convertDisplayParagraphSpacing(paragraphSpacing: Int): Float {
        // Same formula as convertParagraphSpacing, but the low end is 0, so 0 percent stays 0.0.
        val convertedParagraphSpacing =
            ((paragraphSpacing.toFloat() - paragraphSpacingOffset) / paragraphSpacingFactor)
        return convertedParagraphSpacing.coerceIn(displayParagraphSpacingMin, paragraphSpacingMax)
    }

    // 段落缩进
    fun convertIndent(style: ReaderTextStyle, engineStyle: com.vallezo.engine.sdk.ReaderTextStyle) {
        // A missing indent falls back to Float.MAX_VALUE, the same value used for original CSS.
        if (style.isOriginCssIndent()) {
            engineStyle.indent = Float.MAX_VALUE
        } else {
            engineStyle.indent = style.indent?.indent ?: Float.MAX_VALUE
        }
    }

    // 字间距
    fun convertLetterSpacing(style: ReaderTextStyle, engineStyle: com.vallezo.engine.sdk.ReaderTextStyle) {
        if (style.isOriginCssLetterSpacing()) {
            engineStyle.letterSpacing = Float.MAX_VALUE
        } else {
            engineStyle.letterSpacing = style.letterSpacing
                .coerceIn(letterSpacingMin, letterSpacingMax)
        }
    }

    // 页边距
    fun convertPageMargin(width: Int, height: Int, style: ReaderTextStyle, engineStyle: com.vallezo.engine.sdk.ReaderTextStyle) {
        val pageMargin = style.pageMargin
        // Each side gets Float.MAX_VALUE when original CSS is chosen for it or its margin is
        // absent; otherwise CBoxUtils.convertToMargin scales left and right against width, top and
        // bottom against height.
        if (style.isOriginCssLeftMargin() || pageMargin?.leftMargin == null) {
            engineStyle.pageMargin.leftMargin = Float.MAX_VALUE
        } else {
            engineStyle.pageMargin.leftMargin = CBoxUtils.convertToMargin(width, pageMargin.leftMargin!!)
        }
        if (style.isOriginCssTopMargin() || pageMargin?.topMargin == null) {
            engineStyle.pageMargin.topMargin = Float.MAX_VALUE
        } else {
            engineStyle.pageMargin.topMargin = CBoxUtils.convertToMargin(height, pageMargin.topMargin!!)
        }
        if (style.isOriginCssRightMargin() || pageMargin?.rightMargin == null) {
            engineStyle.pageMargin.rightMargin = Float.MAX_VALUE
        } else {
            engineStyle.pageMargin.rightMargin = CBoxUtils.convertToMargin(width, pageMargin.rightMargin!!)
        }
        if (style.isOriginCssBottomMargin() || pageMargin?.bottomMargin == null) {
            engineStyle.pageMargin.bottomMargin = Float.MAX_VALUE
        } else {
            engineStyle.pageMargin.bottomMargin = CBoxUtils.convertToMargin(height, pageMargin.bottomMargin!!)
        }
        // 滚动模式的边距需要特殊处理
        val scrollStyle = style.getScrollStyle()
        // Runs after the per-side margins and overwrites them: horizontal scrolling replaces left
        // and right with one margin, and vertical scrolling replaces top and bottom; other types
        // keep the per-side values.
        when (scrollStyle.type) {
            ReaderTextStyle.ScrollType.HORIZONTAL -> {
                val horizontalMargin =
                    CBoxUtils.convertToMargin(width, scrollStyle.horizontalMargin)
                engineStyle.pageMargin.leftMargin = horizontalMargin
                engineStyle.pageMargin.rightMargin = horizontalMargin
            }

            ReaderTextStyle.ScrollType.VERTICAL -> {
                val verticalMargin =
                    CBoxUtils.convertToMargin(height, scrollStyle.verticalMargin)
                engineStyle.pageMargin.topMargin = verticalMargin
                engineStyle.pageMargin.bottomMargin = verticalMargin
            }

            else -> {

            }
        }
    }

    // 词间距
    fun convertWordSpacing(style: ReaderTextStyle, engineStyle: com.vallezo.engine.sdk.ReaderTextStyle) {
        if (style.isOriginCssWordSpacing()) {
            engineStyle.wordSpacing = Float.MAX_VALUE
        } else {
            engineStyle.wordSpacing = style.wordSpacing
                .coerceIn(wordSpacingMin, wordSpacingMax)
        }
    }

    fun createLetterSpacing(pageInfo: PageInfo): Float {
        // Engine letter spacing goes through MathUtils.clamp with the reader's MIN and MAX letter
        // spacing, without any unit conversion.
        val letterSpacing = pageInfo.letterSpacing
        val validLetterSpacing =
            MathUtils.clamp(
                letterSpacing,
                ReaderTextStyle.MIN_LETTER_SPACING,
                ReaderTextStyle.MAX_LETTER_SPACING
            )
        Debug.d(CBoxTextStyleUtils::class.java, "letterSpacing = $validLetterSpacing")
        return validLetterSpacing
    }

    fun createPageMargin(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): ReaderTextStyle.PageMargin {
        return ReaderTextStyle.PageMargin(
            ReaderTextStyle.Percentage.create(left),
            ReaderTextStyle.Percentage.create(bottom),
            ReaderTextStyle.Percentage.create(right),
            ReaderTextStyle.Percentage.create(top)
        )
    }

    fun createWordSpacing(engineStyle: com.vallezo.engine.sdk.ReaderTextStyle): Float {
        var wordSpacing = engineStyle.wordSpacing
        // An engine word spacing of Float.MAX_VALUE, the original CSS marker, is read as 0 before
        // MathUtils.clamp applies the reader's word spacing range.
        if (engineStyle.wordSpacing == Float.MAX_VALUE) {
            Debug.d(CBoxTextStyleUtils::class.java, "wordSpacing = 0")
            wordSpacing = 0f
        }
        val validWordSpacing =
            MathUtils.clamp(
                wordSpacing,
                ReaderTextStyle.MIN_WORD_SPACING,
                ReaderTextStyle.MAX_WORD_SPACING
            )
        Debug.d(CBoxTextStyleUtils::class.java, "wordSpacing = $validWordSpacing")
        return validWordSpacing
    }
}
