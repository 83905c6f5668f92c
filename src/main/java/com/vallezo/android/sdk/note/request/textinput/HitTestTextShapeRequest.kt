/*
 * Finds the text shape under the touch point on the current layer, or creates and saves a new one
 * there when none is hit. execute runs hitTestShapes unless createNew is already true, then
 * createTextShapeIfNeeded reuses the hit shape or delegates to CreateTextShapeRequest with the
 * same box, page, touch point, default X and config. After execute, createNew being true means a
 * shape was made, and isHitTestSelectedShapes reports whether an existing one was found.
 */
package com.vallezo.android.sdk.note.request.textinput

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.text.TextInputConfig
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class HitTestTextShapeRequest(noteBundle: NoteBundle, virtualBoxInfo: BoxInfo,
                              notePage: NotePage,
                              touchPoint: TouchPoint) : BaseRxNoteRequest(noteBundle) {

    /**
     * Stays uninitialized, and reading it throws, if nothing was hit and the delegated request
     * produced no shape.
     */
    lateinit var hitTextShape: Shape
        private set
    /**
     * Setting this to true before execute skips the hit test and forces a new shape; execute also
     * sets it to true after creating one.
     */
    var createNew: Boolean = false
    private var selectedShapes: MutableList<Shape>? = null
    private var inputConfig: TextInputConfig? = null

    private val boxInfo: BoxInfo = virtualBoxInfo
    val notePage: NotePage = notePage
    val touchPoint: TouchPoint = touchPoint

    private var inputTextShapeDefaultX: Float = TextRenderUtil.getInputTextShapeDefaultX()

    override fun execute(noteBundle: NoteBundle) {
        if (!createNew) {
            hitTestShapes(notePage)
        }
        createTextShapeIfNeeded(notePage)
    }

    fun createTextShapeIfNeeded(notePage: NotePage) {
        if (selectedShapes.isNonBlank()) {
            hitTextShape = selectedShapes!!.first()
        } else {
            val request = CreateTextShapeRequest(noteBundle, boxInfo, notePage, touchPoint)
                    .setInputTextShapeDefaultX(inputTextShapeDefaultX)
            inputConfig?.run { request.setInputConfig(this) }
            request.execute()
            val textShape = request.textShape
            if (textShape == null) {
                return
            }
            hitTextShape = textShape
            NotePageShape.saveShape(notePage, textShape)
            createNew = true
        }
    }

    fun hitTestShapes(notePage: NotePage) {
        val shapeList = notePage.shapeList
        if (shapeList.isEmpty()) {
            return
        }
        // Left null when the page has no shapes; otherwise a fresh list that ends up holding at
        // most one shape.
        selectedShapes = mutableListOf()
        shapeList.forEach { shape ->
            // 16 is the text shape type
            if (ShapeTypes.getTargetType(shape) == 16 && ShapeUtils.isShapeOnCurrentLayer(notePage, shape)) {
                if (shape.boundingRect.contains(touchPoint.x, touchPoint.y)) {
                    selectedShapes?.safeAdd(shape)
                    // This return leaves hitTestShapes itself, since forEach is inlined, so the
                    // first matching shape in page order wins.
                    return
                }
            }
        }
    }

    fun isHitTestSelectedShapes(): Boolean {
        return selectedShapes.isNonBlank()
    }

    fun setInputConfig(inputConfig: TextInputConfig): HitTestTextShapeRequest {
        this.inputConfig = inputConfig
        return this
    }

    fun setInputTextShapeDefaultX(inputTextShapeDefaultX: Float): HitTestTextShapeRequest {
        this.inputTextShapeDefaultX = inputTextShapeDefaultX
        return this
    }
}
