/*
 * Turns an image file into one image shape placed around a touch point. execute reads the image
 * size and, unless it is empty, asks createImageShape to build the shape. That method sizes the
 * shape, sets its rect with a simulated down/up gesture, stores the file as a document resource
 * and calls setBottom(true). Results collect in shapeList. sourceRectF can be set before execute
 * to ask for a size other than the image's own.
 */
package com.vallezo.android.sdk.note.request.excerpt

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.note.common.utils.ImageManager
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels

class PasteImageShapeFromExcerptRequest(noteBundle: NoteBundle,
                                        var imageFilePath: String,
                                        var downPoint: TouchPoint) : BaseRxNoteRequest(noteBundle) {

    var shapeList: MutableList<Shape> = mutableListOf()
    var sourceRectF: RectF = RectF()

    override fun execute(noteBundle: NoteBundle) {
        val imgSize = ImageManager.decodeSize(imageFilePath)
        Debug.d(PasteImageShapeFromExcerptRequest::class.java, imageFilePath + ", imgSize = " + imgSize.toRectF().toString())
        if (imgSize.isEmpty) {
            return
        }
        shapeList.add(createImageShape(imgSize))
    }

    fun createImageShape(size: Size): Shape {
        val shape = ShapeFactory.create(ImageManager.getShapeType(imageFilePath))
        // sourceRectF is used only when it is non-empty and its area is no larger than the
        // image's. For example, a 200x100 source for an 800x600 image is kept, while a 1000x1000
        // source falls back to 800x600.
        val rect = if (sourceRectF.isEmpty || (sourceRectF.width() * sourceRectF.height() > size.width * size.height)) {
            size.toRectF()
        } else {
            sourceRectF
        }
        val width = rect.width()
        val height = rect.height()
        val downPt = downPoint.copy()
        // Moves the start point left and up by fractions of the width and height read from
        // dimension resources.
        downPt.x = downPt.x - width * ResManager.getFloat(R.dimen.paste_single_image_by_drop_left_width_percent)
        downPt.y = downPt.y - height * ResManager.getFloat(R.dimen.paste_single_image_by_drop_top_height_percent)
        shape.onDown(downPt, downPt)
        // The up point is the down point plus the full width and height, so onDown and onUp span a
        // rect of exactly that size.
        val upPt = downPt.copy()
        upPt.x = upPt.x + width
        upPt.y = upPt.y + height
        shape.onUp(upPt, upPt)
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        val resource = saveImageResource(imageFilePath, noteBundle.noteDoc.documentUniqueId)
        ShapeOptions.setResource(shape, resource)
        shape.setBottom(true)
        Debug.d(PasteImageShapeFromExcerptRequest::class.java, "originRect = " + shape.originRect + ", boundingRect = " + shape.boundingRect)
        return shape
    }

    fun saveImageResource(localPath: String, documentId: String): ShapeResource {
        val resource = noteBundle.noteDoc.loadAndSaveResource(localPath, documentId)
        val shapeResource = ResourceModels.toShapeResource(resource)
        return shapeResource
    }
}
