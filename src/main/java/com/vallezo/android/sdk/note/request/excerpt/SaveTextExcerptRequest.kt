/*
 * Creates a text excerpt shape from a set of display rectangles. transformRects maps copies of the
 * rectangles through the page's normalize matrix into rectList. buildTouchPointList turns each of
 * those rects into two points. createTextShape builds the shape from those points, saves the image
 * resource, and attaches a bean carrying the rects, quote text, positions and writing mode.
 * execute runs transformRects before createTextShape, and the args must be set before either.
 */
package com.vallezo.android.sdk.note.request.excerpt

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.excerpt.SaveTextExcerptArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.setExcerptInfoBean
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import java.io.IOException

class SaveTextExcerptRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    /**
     * Assigned only by transformRects and empty until then, so calling createTextShape on its own
     * yields a shape with no points and a bean with no rects.
     */
    private var rectList = listOf<RectF>()
    var shapeList = mutableListOf<Shape>()
    lateinit var args: SaveTextExcerptArgs
    lateinit var excerptInfoBean: ExcerptInfoBean

    @Throws(IOException::class)
    override fun execute(noteBundle: NoteBundle) {
        // The order matters because createTextShape reads rectList both for the touch points and
        // for the bean.
        transformRects()
        shapeList.add(createTextShape())
    }

    fun createExcerptInfoBean(shapeUniqueId: String, resourceModel: ResourceModel): ExcerptInfoBean {
        val excerptInfoBean = ExcerptInfoBean.createRectExcerptInfoBean()
        excerptInfoBean.uniqueId = shapeUniqueId
        excerptInfoBean.imgId = resourceModel.ensureUniqueId()
        excerptInfoBean.color = args.excerptAttr.strokeColor
        excerptInfoBean.pageUniqueId = args.virtualPageBoxInfo.id
        // addAll adds the same RectF instances held in rectList, not new copies.
        excerptInfoBean.rectList.addAll(rectList)
        excerptInfoBean.quote = args.quote
        excerptInfoBean.note = args.quote
        excerptInfoBean.startPosition = args.startPosition
        excerptInfoBean.endPosition = args.endPosition
        excerptInfoBean.writingMode = args.writingMode
        return excerptInfoBean
    }

    @Throws(IOException::class)
    fun createTextShape(): Shape {
        val touchPointList = buildTouchPointList()
        val shape = ShapeFactory.create(44)
        // Points arrive in pairs, one pair per rect, so two rects give four points.
        shape.addPoints(touchPointList)
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        val noteDoc = noteBundle.noteDoc
        // This can throw IOException, which propagates out of execute before anything is added to
        // shapeList.
        val resourceModel = noteDoc.loadAndSaveResource(args.imgPath, noteDoc.documentUniqueId)
        excerptInfoBean = createExcerptInfoBean(shape.shapeUniqueId, resourceModel)
        excerptInfoBean.docScaleOnCreate = args.virtualPageBoxInfo.actualScale
        shape.strokeColor = excerptInfoBean.color
        shape.setExcerptInfoBean(excerptInfoBean)
        ShapeOptions.setResource(shape, ResourceModels.toShapeResource(resourceModel))
        return shape
    }

    fun transformRects() {
        val docToView = args.virtualPageBoxInfo.noteNormalizeMatrix()
        // mapRect changes each rect in place, which is why it runs on the list returned by
        // copyRectFList rather than on args.displayRectFList directly.
        rectList = args.displayRectFList.copyRectFList()
        rectList.forEach { docToView.mapRect(it) }
    }

    fun buildTouchPointList(): TouchPointList {
        val touchPointList = TouchPointList()
        // For each rect, the top-left corner is added first and then the bottom-right. For
        // example, (0,0)-(100,20) and (0,25)-(60,45) yield the points (0,0), (100,20), (0,25) and
        // (60,45).
        rectList.forEach { rect ->
            touchPointList.add(TouchPoint(rect.left, rect.top))
            touchPointList.add(TouchPoint(rect.right, rect.bottom))
        }
        return touchPointList
    }
}
