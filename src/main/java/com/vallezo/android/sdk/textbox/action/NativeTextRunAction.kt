/*
 * Computes a RichTextRun for a text shape by laying its rich text out in an RTEditText and reading
 * each character's box and style from the text layout. renderContent builds and registers a fresh
 * editor, then configureEditor sizes and styles it from the shape. extractRichTextRun walks the
 * text, and afterwards the manager is destroyed. The result sits in richTextRun: getRichTextRun
 * recomputes it, and getRichTextRunValue only reads it. When a character's width comes out
 * negative, one wider measuring editor is built per walk and reused to measure it again.
 */
package com.vallezo.android.sdk.textbox.action

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.api.DefaultProxyImpl
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.RTMediaFactoryImpl
import com.onegravity.rteditor.fonts.FontManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextAlignType
import com.vallezo.android.sdk.textbox.richtext.RichTextRun
import com.vallezo.android.sdk.textbox.utils.getStyleInfo
import com.vallezo.android.sdk.textbox.utils.initEditor
import kotlin.math.roundToInt

internal class NativeTextRunAction(val textShape: Shape) {


    /**
     * Returns the given editor when there is one, so a walk builds at most one. A new one is as
     * tall as the shape and line × 2 times as wide: a 100 px shape laid out on 3 lines gives 600
     * px, so text that wrapped may fit on fewer lines.
     */
    private fun createMeasureEditor(measureTextRun: RTEditText?, line: Int): RTEditText {
        if (measureTextRun != null) {
            return measureTextRun
        }
        val context = ResManager.appContext
        val editText = initEditor(context)
        val api = RTApi(context, DefaultProxyImpl(), RTMediaFactoryImpl(context))
        val manager = RTManager(api, null)
        manager.registerEditor(editText, true)
        val originRect = textShape.originRect
        configureEditor(editText, customWidth = (originRect.width()).roundToInt() * line * 2, customHeight = (originRect.height()).roundToInt())
        // Only the manager is destroyed here; the editor is returned and used for measuring.
        manager.onDestroy(false)
        return editText
    }

    private fun extractRichTextRun(textRender: RTEditText) {
        val textRun = RichTextRun()
        val editorText = textRender.text
        // Null text counts as length zero, so the loop is skipped and an empty run is stored.
        val len = editorText?.length ?: 0
        var measuredEditor: RTEditText? = null
        var pos = 0
        var nextPos: Int
        var lineNumber: Int
        while (pos < len) {
            nextPos = pos + 1
            textRender.setSelection(nextPos)

            val item = RichTextRun.TextRunChar()
            val style = RichTextRun.TextRunStyle()

            item.text = textRender.text?.get(pos).toString()
            lineNumber = textRender.layout.getLineForOffset(pos)
            // A character ends its line when it is the last one or the next offset lies on a later
            // line; with a line holding offsets 0 to 4 and the next starting at 5, offset 4 is a
            // line end.
            val isLineEndIndex = pos == len - 1 || textRender.layout.getLineForOffset(nextPos) > lineNumber
            item.x = textRender.layout.getPrimaryHorizontal(pos)
            item.y = textRender.layout.getLineTop(lineNumber).toFloat()
            // A line's last character reaches to the line's right edge, while the others span up
            // to where the next character starts.
            if (isLineEndIndex) {
                // width = lineRight - rangeLeft
                val lineRight = textRender.layout.getLineRight(lineNumber)
                item.width = lineRight - item.x
            } else {
                // width = rangeRight - rangeLeft
                val characterRight = textRender.layout.getPrimaryHorizontal(nextPos)
                item.width = characterRight - item.x
            }
            // Every character on a line shares that line's top, height and baseline.
            item.height = (textRender.layout.getLineBottom(lineNumber) - textRender.layout.getLineTop(lineNumber)).toFloat()
            item.baseline = textRender.layout.getLineBaseline(lineNumber)
            if (item.width < 0) {
                // negative width: measure again in a wider single-line editor
                measuredEditor = createMeasureEditor(measuredEditor, textRender.layout.lineCount)
                measuredEditor.setSelection(nextPos)
                item.width = (measuredEditor.layout.getPrimaryHorizontal(nextPos) - measuredEditor.layout.getPrimaryHorizontal(pos))
            }
            val styleInfo = textRender.getStyleInfo(pos, nextPos)
            style.textColor = styleInfo.textColor
            style.fontSize = styleInfo.fontSize
            // The font path comes from the typeface registered for the family, falling back to the
            // shape's font face when that lookup gives no path.
            style.fontPath = FontManager.getTypeface(styleInfo.fontFamily)?.fontPath ?: textShape.textStyle?.fontFace
            style.lineHeight = styleInfo.lineHeight
            // Unset flags give empty strings, not "normal" or "none".
            style.fontWeight = if (styleInfo.bold) "bold" else ""
            style.fontStyle = if (styleInfo.italic) "italic" else ""
            style.textDecoration = if (styleInfo.underline) "underline" else ""

            item.style = style
            textRun.items.add(item)
            pos = nextPos
        }
        // The stored run is replaced only after the whole text has been walked.
        richTextRun = textRun
    }

    private fun configureEditor(textRender: RTEditText,
                                customWidth: Int = 0,
                                customHeight: Int = 0) {
        var renderWidth = customWidth
        var renderHeight = customHeight
        // If either custom size is zero, both fall back to the shape's rounded width and height.
        if (renderWidth == 0 || renderHeight == 0) {
            renderWidth = textShape.originRect.width().roundToInt()
            renderHeight = textShape.originRect.height().roundToInt()
        }
        // set width height
        val layoutParams = ViewGroup.LayoutParams(renderWidth, renderHeight)
        textRender.layoutParams = layoutParams

        // Throws when the shape has no text style.
        val shapeTextStyle = textShape.textStyle!!
        textRender.typeface = FontManager.getTypeFaceByCustomFontPath(shapeTextStyle.fontFace)
        textRender.textAlignment = ShapeTextAlignType.toTextAlignment(TextRenderUtil.getAlignTypeCompat(shapeTextStyle, textShape.richText))
        textRender.setTextSize(TypedValue.COMPLEX_UNIT_PX, shapeTextStyle.textSize)
        textRender.setTextColor(textShape.strokeColor)
        // textSpacing acts as a line spacing multiplier with no extra pixels added.
        textRender.setLineSpacing(0f, shapeTextStyle.textSpacing)
        textRender.setRichTextEditing(true, textShape.richText)

        // Measuring with EXACTLY specs and then laying out gives the editor a text layout of that
        // size without attaching it to a window, so extractRichTextRun can read its layout.
        textRender.measure(View.MeasureSpec.makeMeasureSpec(renderWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(renderHeight, View.MeasureSpec.EXACTLY))
        textRender.layout(0, 0, textRender.measuredWidth, textRender.measuredHeight)
    }

    private var richTextRun: RichTextRun? = null

    /**
     * Each call builds a new editor and walks the text again.
     */
    fun getRichTextRun(): RichTextRun? {
        renderContent()
        return richTextRun
    }

    fun getRichTextRunValue(): RichTextRun? {
        return richTextRun
    }

    fun renderContent(): NativeTextRunAction {
        val context = ResManager.appContext
        val editText = initEditor(context)

        val api = RTApi(context, DefaultProxyImpl(), RTMediaFactoryImpl(context))
        val manager = RTManager(api, null)
        manager.registerEditor(editText, true)
        configureEditor(editText)
        extractRichTextRun(editText)
        manager.onDestroy(false)
        return this
    }
}
