/*
 * Builds one new text shape from the request's input text, input config and text style, places it
 * at the touch point, saves it to the page and posts an add event. execute calls
 * createPositionedShape, which calls createTextShape, which calls applyTextStyle for the style
 * that sizes the box. clampInsertPoint then moves the touch point so that box stays inside the
 * margin rect. The chained setters only change state read during execute, so they must be called
 * before it runs, and the created shape is left in textShape.
 */
package com.vallezo.android.sdk.note.request.textinput

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.text.TextInputConfig
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.utils.ShapeTextUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import kotlin.math.max

class CreateTextShapeRequest(noteBundle: NoteBundle, virtualBoxInfo: BoxInfo,
                             notePage: NotePage,
                             touchPoint: TouchPoint) : BaseRxNoteRequest(noteBundle) {

    /**
     * Null until setTextStyle is called; while null, applyTextStyle falls back to
     * defaultShapeTextStyle.
     */
    private var textStyle: ShapeTextStyle? = null;
    var textShape: Shape? = null
        private set
    private var inputText: String? = null
    private var inputConfig: TextInputConfig? = null

    private val boxInfo: BoxInfo = virtualBoxInfo
    val notePage: NotePage = notePage
    val touchPoint: TouchPoint = touchPoint

    private var inputTextShapeDefaultX: Float = TextRenderUtil.getInputTextShapeDefaultX()
    /**
     * When false, clampInsertPoint leaves the touch point untouched and the box may extend past
     * the margin rect.
     */
    private var limitShapeInNotePage: Boolean = true

    /**
     * Sizes the default box from two dimension resources divided by boxInfo.actualScale, so a 300
     * dimension at scale 2 gives 150.
     */
    fun defaultShapeTextStyle(): ShapeTextStyle {
        val scale = boxInfo.actualScale
        val textStyle: ShapeTextStyle = getInputConfig().toDefaultTextStyle()
        val paddingH = ResManager.getDimension(R.dimen.text_box_default_width)
        val paddingV = ResManager.getDimension(R.dimen.text_box_default_height)
        textStyle.textWidth = paddingH / scale
        textStyle.textHeight = paddingV / scale
        return textStyle
    }

    override fun execute(noteBundle: NoteBundle) {
        val shape = createPositionedShape(notePage, touchPoint)
        textShape = shape
        NotePageShape.saveShape(notePage, shape)
        noteBundle.postAddShapeEvent(shape)
    }

    /**
     * An explicit style from setTextStyle wins over the default one.
     */
    fun applyTextStyle(shape: Shape) {
        val textStyle = this@CreateTextShapeRequest.textStyle ?: defaultShapeTextStyle()
        shape.textStyle = textStyle
        Debug.d(CreateTextShapeRequest::class.java, "new textShape textStyle.textWidth/height:" + shape.textStyle?.textWidth + '/' + shape.textStyle?.textHeight)
    }

    fun createTextShape(): Shape {
        // 16 is the text shape type
        val shape: Shape = ShapeFactory.create(16)
        shape.text = inputText
        // Rich text is built only for non-blank input, so blank or null text leaves richText as
        // the factory set it.
        if (inputText.isNotBlank()) {
            shape.richText = ShapeTextUtils.convertToHtmlText(inputText ?: "")
        }
        shape.strokeColor = getInputConfig().color
        applyTextStyle(shape)
        return shape
    }

    fun createPositionedShape(notePage: NotePage, touchPoint: TouchPoint): Shape {
        val shape = createTextShape()
        // Without a style the shape is returned as created, with no position, id, rect, time or
        // z-order.
        val textStyle: ShapeTextStyle = shape.textStyle ?: return shape
        // Clamping edits this TouchPoint in place, which in execute is the request's own
        // touchPoint, before the press and release are fed to the shape.
        clampInsertPoint(textStyle, touchPoint)
        shape.onDown(touchPoint, touchPoint)
        // The release point is the press point plus the box size, so a press at (100, 200) with a
        // 150 by 40 box releases at (250, 240).
        val bounceX = touchPoint.x + textStyle.textWidth
        val bounceY = touchPoint.y + textStyle.textHeight
        val dragBouncePoint = TouchPoint(bounceX, bounceY)
        shape.onUp(dragBouncePoint, dragBouncePoint)
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        shape.updateShapeTime()
        ShapeUtils.setShapeZOrder(shape, notePage)
        return shape
    }

    fun setTextStyle(textStyle: ShapeTextStyle?): CreateTextShapeRequest {
        this.textStyle = textStyle
        return this
    }

    /**
     * Creates a default config on first use and keeps it, so the color and the default style come
     * from the same object.
     */
    fun getInputConfig(): TextInputConfig {
        if (inputConfig == null) {
            inputConfig = TextInputConfig()
        }
        return inputConfig!!
    }

    fun setInputText(str: String?): CreateTextShapeRequest {
        inputText = str
        return this
    }

    /**
     * Only right and bottom overflow are corrected. With right 1000, width 150, default X 20 and x
     * 900, x becomes max(20, 830) = 830; with bottom 1400, height 40 and y 1380, y becomes 1360,
     * and it never goes below 0.
     */
    fun clampInsertPoint(textStyle: ShapeTextStyle, insertPoint: TouchPoint) {
        if (!limitShapeInNotePage) {
            return
        }
        val textWidth = textStyle.textWidth
        val textHeight = textStyle.textHeight
        val marginRectF: RectF = boxInfo.originRectFWithMargin
        if (insertPoint.x + textWidth > marginRectF.right) {
            insertPoint.x = max(inputTextShapeDefaultX,
                    marginRectF.right - textWidth - inputTextShapeDefaultX
            )
        }
        if (insertPoint.y + textHeight > marginRectF.bottom) {
            insertPoint.y = 0f.coerceAtLeast(marginRectF.bottom - textHeight)
        }
    }

    fun setInputConfig(inputConfig: TextInputConfig): CreateTextShapeRequest {
        this.inputConfig = inputConfig
        return this
    }

    fun setInputTextShapeDefaultX(inputTextShapeDefaultX: Float): CreateTextShapeRequest {
        this.inputTextShapeDefaultX = inputTextShapeDefaultX
        return this
    }

    fun limitShapeRectInNotePage(limitShapeInNotePage: Boolean): CreateTextShapeRequest {
        this.limitShapeInNotePage = limitShapeInNotePage
        return this
    }
}
