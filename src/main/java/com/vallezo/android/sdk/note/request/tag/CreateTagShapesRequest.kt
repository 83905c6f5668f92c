/*
 * Creates one tag shape per entry of a tag bean's list and lays them out in a column starting from
 * a touch point, then adds them to a note page. execute first runs layoutTagShapes, which fills
 * shapeList by calling createTagShape for each tag. createTagShape sizes the tag from its display
 * title and hands off to buildTagShape, which maps screen points into page space through the
 * inverted render matrix. Only after layout has filled shapeList are the shapes added to the page
 * and an add-shape event posted with that same list.
 */
package com.vallezo.android.sdk.note.request.tag

import android.graphics.Matrix
import android.graphics.Rect
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.`object`.TagShape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class CreateTagShapesRequest(noteBundle: NoteBundle, private val renderContext: RenderContext, private val notePage: NotePage, private var startPoint: TouchPoint, private var tagBean: ShapeTagBean) : BaseRxNoteRequest(noteBundle) {

    /**
     * Filled by layoutTagShapes during execute and then passed as-is to the page and to the
     * add-shape event.
     */
    var shapeList: MutableList<Shape> = ArrayList()

    override fun execute(noteBundle: NoteBundle) {
        layoutTagShapes(notePage)
        NotePageShape.addShapeList(notePage, shapeList)
        noteBundle.postAddShapeEvent(shapeList)
    }

    fun buildTagShape(notePage: NotePage, downPoint: TouchPoint, renderContext: RenderContext,
                      model: ShapeTagBean, imageSize: Size): Shape {

        // The render matrix maps page to screen, so its inverse turns screen touch points into
        // page coordinates.
        val matrix = Matrix()
        renderContext.matrix.invert(matrix)
        val scale = renderContext.renderMeasure.scale
        var point = ShapeMatrixUtils.matrixTouchPoint(downPoint, matrix)
        // 45 is the shape type of a tag
        val shape = ShapeFactory.create(45)
        shape.onDown(point, point)
        val up = TouchPoint(downPoint)
        // The on-screen size is the image size times the render scale, rounded up; for example,
        // width 100 at scale 1.5 puts up.x 150 to the right of downPoint.
        up.x = downPoint.x + Math.ceil((imageSize.width * scale).toDouble()).toFloat()
        up.y = downPoint.y + Math.ceil((imageSize.height * scale).toDouble()).toFloat()
        point = ShapeMatrixUtils.matrixTouchPoint(up, matrix)
        shape.onUp(point, point)
        shape.ensureShapeUniqueId()
        ShapeUtils.setShapeZOrder(shape, notePage)
        // The tag bean is kept on the shape both as JSON text and as a shape option.
        shape.text = JSONUtils.toJson(model)
        ShapeOptions.setTagBean(shape, model)
        // Runs after both points and the options are set, so the rectangle reflects the final
        // shape.
        shape.updateShapeRect()
        return shape;

    }

    fun createTagShape(notePage: NotePage, downPoint: TouchPoint, tagBean: ShapeTagBean, item: SyncTagModel): Shape {
        val width = TagShape.calculateWidth(renderContext.renderMeasure, TagShape.getTagDisplayTitle(item))
        val height = TagShape.getTagHeight()
        val imageSize = Size(width, height)
        return buildTagShape(notePage, downPoint, renderContext, tagBean, imageSize)
    }

    fun layoutTagShapes(notePage: NotePage) {
        val parentRect: Rect = renderContext.renderMeasure.pageRect
        val point = renderContext.renderMeasure.matrixPoint(TouchPoint(startPoint))
        // A copy is taken so that point stays at the layout origin while currentPoint advances.
        var currentPoint = point.copy()
        var row = 0
        for (item in tagBean.tagList) {
            // Each shape gets its own bean that holds only its one tag.
            val tempTagBean = ShapeTagBean()
            tempTagBean.tagList.add(item)
            shapeList.safeAdd(createTagShape(notePage, currentPoint, tempTagBean, item))
            val subDy = shapeList.last().originRect.height() + getTagPadding()
            val subDx = shapeList.last().originRect.width() + getTagPadding()
            // The next tag goes below the last one by its height plus padding.
            currentPoint.y += subDy
            // move x to start
            if (currentPoint.x > parentRect.right) {
                currentPoint.x = point.x
            }
            // move y
            if (currentPoint.y > parentRect.bottom || row < 0) {
                row--
                currentPoint.y = point.y + row * subDy
            }
        }
    }

    fun getTagPadding(): Int {
        // The padding comes from a dimension resource, so it is in pixels.
        return ResManager.getDimens(R.dimen.tag_padding)
    }
}
