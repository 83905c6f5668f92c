/*
 * Turns a rectangular region of a page into an excerpt shape. The region is mapped through the
 * page's normalize matrix, its corners become the shape's down and up points, and the shape is
 * paired with an image resource saved into the note document. The args must be set before execute
 * runs. execute appends one shape to shapeList, and excerptInfoBean is assigned as a side effect,
 * holding the bean from the latest call.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.excerpt.SaveRectExcerptArgs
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

class SaveRectExcerptRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    lateinit var excerptInfoBean: ExcerptInfoBean
    lateinit var args: SaveRectExcerptArgs
    /**
     * Grows by one shape on each execute call and is never cleared here.
     */
    var shapeList = mutableListOf<Shape>()

    @Throws(IOException::class)
    override fun execute(noteBundle: NoteBundle) {
        shapeList.add(createRectShape())
    }

    fun createExcerptInfoBean(shapeUniqueId: String, resourceModel: ResourceModel): ExcerptInfoBean {
        // Repeats the same mapping as createRectShape on its own copy, so the bean's rect matches
        // the corners the shape was built from.
        val docToView = args.virtualPageBoxInfo.noteNormalizeMatrix()
        val excerptInfoBean = ExcerptInfoBean.createRectExcerptInfoBean()
        excerptInfoBean.uniqueId = shapeUniqueId
        excerptInfoBean.imgId = resourceModel.ensureUniqueId()
        excerptInfoBean.color = args.excerptAttr.strokeColor
        excerptInfoBean.pageUniqueId = args.virtualPageBoxInfo.id
        // mapRect changes the rect in place, so it works on a copy and leaves
        // args.regionInViewport untouched.
        val rectF = args.regionInViewport.copy()
        docToView.mapRect(rectF)
        excerptInfoBean.rectList.add(rectF)
        return excerptInfoBean
    }

    @Throws(IOException::class)
    fun createRectShape(): Shape {
        val docToView = args.virtualPageBoxInfo.noteNormalizeMatrix()
        val rectF = args.regionInViewport.copy()
        docToView.mapRect(rectF)
        // For example, a mapped region of (10,20)-(110,70) gives a down point at (10,20) and an up
        // point at (110,70).
        val startPoint = TouchPoint(rectF.left, rectF.top)
        val endPoint = TouchPoint(rectF.right, rectF.bottom)
        val shape = ShapeFactory.create(41)
        shape.onDown(startPoint, startPoint)
        shape.onUp(endPoint, endPoint)
        // The id must exist before createExcerptInfoBean copies it into the bean's uniqueId.
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        val noteDoc = noteBundle.noteDoc
        // This can throw IOException, which propagates out of execute before anything is added to
        // shapeList.
        val resourceModel = noteDoc.loadAndSaveResource(args.imgPath, noteDoc.documentUniqueId)
        excerptInfoBean = createExcerptInfoBean(shape.shapeUniqueId, resourceModel)
        // createExcerptInfoBean does not set the scale, so it is filled in here from the page's
        // current actual scale.
        excerptInfoBean.docScaleOnCreate = args.virtualPageBoxInfo.actualScale
        shape.strokeColor = excerptInfoBean.color
        shape.setExcerptInfoBean(excerptInfoBean)
        ShapeOptions.setResource(shape, ResourceModels.toShapeResource(resourceModel))
        return shape
    }

}
