package com.vallezo.android.sdk.textbox.pdf

import com.vallezo.android.sdk.textbox.richtext.RichTextRun

/**
 * What turning a text box's rich text run into PDF text runs (or drawing it) needs: the run, the
 * scale from editor to page, the offset of the box on the page, the default font and size, and
 * whether the text is vertical. Setters return this for chaining.
 */
class PdfTextRunCreateArgs private constructor(
    val richTextRun: RichTextRun?,
    val scaleX: Float,
    val scaleY: Float
) {
    var fontPath: String = ""
    var isVertical: Boolean = false
    var fontSize: Float = 0f
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    @JvmName("withFontPath")
    fun setFontPath(fontPath: String): PdfTextRunCreateArgs = apply { this.fontPath = fontPath }

    @JvmName("withVertical")
    fun setVertical(vertical: Boolean): PdfTextRunCreateArgs = apply { isVertical = vertical }

    @JvmName("withFontSize")
    fun setFontSize(fontSize: Float): PdfTextRunCreateArgs = apply { this.fontSize = fontSize }

    @JvmName("withOffsetX")
    fun setOffsetX(offsetX: Float): PdfTextRunCreateArgs = apply { this.offsetX = offsetX }

    @JvmName("withOffsetY")
    fun setOffsetY(offsetY: Float): PdfTextRunCreateArgs = apply { this.offsetY = offsetY }

    companion object {
        @JvmStatic
        fun create(richTextRun: RichTextRun?, scaleX: Float, scaleY: Float): PdfTextRunCreateArgs =
            PdfTextRunCreateArgs(richTextRun, scaleX, scaleY)
    }
}
