/*
 * Creates one quote shape sized to the excerpt's source image and appends it to shapeList. execute
 * reads the image dimensions and stops if the size is empty; otherwise createQuoteShape places the
 * shape by sending a down event and then an up event around args.downPoint. The shape then gets
 * its unique id and rect, an image resource saved into the current document, the quote text, an
 * indicator anchor rect and the bottom flag. Callers read the result from shapeList after execute;
 * it stays empty when the image size is empty.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.excerpt.SaveExcerptCollectionArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.note.common.shape.extension.setQuoteIndicatorAnchorRect
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels

class CreateQuoteShapeRequest(noteBundle: NoteBundle, var args: SaveExcerptCollectionArgs) : BaseRxNoteRequest(noteBundle) {

    /**
     * Result holder: each execute call adds at most one shape, and repeated calls append rather
     * than replace.
     */
    var shapeList = mutableListOf<Shape>()

    override fun execute(noteBundle: NoteBundle) {
        val imgPath = args.sourceImgPath
        val imgSize = Size()
        // The returned flag is ignored here; only the emptiness check below decides whether a
        // shape is built.
        BitmapUtils.decodeBitmapSizeSupportExif(imgPath, imgSize)
        val imgRect = imgSize.toRectF().toString()
        Debug.d(CreateQuoteShapeRequest::class.java, "$imgPath, imgSize = $imgRect")
        // An empty size ends the request with no shape and no resource saved.
        if (imgSize.isEmpty()) {
            return
        }
        val shape = createQuoteShape(imgSize)
        shapeList.add(shape)
    }

    private fun createQuoteShape(imgSize: Size): Shape {
        val imgPath = args.sourceImgPath
        // The shape gets a copy of the args rect rather than the args instance itself.
        val sourceQuoteIndicatorAnchorRect = args.sourceExcerptQuoteIndicatorAnchorRect.copy()

        // 42 is the quote shape type
        val shape = ShapeFactory.create(42)
        val imgWidth = imgSize.width.toFloat()
        val imgHeight = imgSize.height.toFloat()
        val startPoint = args.downPoint.copy()
        // The start point is moved left and up from the drop point by fractions of the image size
        // taken from dimension resources. For example, with a 400x300 image and fractions of 0.5,
        // a drop at (1000, 800) gives a start of (800, 650).
        startPoint.x -= imgWidth * ResManager.getFloat(R.dimen.paste_single_image_by_drop_left_width_percent)
        startPoint.y -= imgHeight * ResManager.getFloat(R.dimen.paste_single_image_by_drop_top_height_percent)
        // onDown comes before onUp, and the end point is the start plus the image size. This makes
        // the shape span the image exactly; in the example above the end is (1200, 950).
        shape.onDown(startPoint, startPoint)
        val endPoint = startPoint.copy()
        endPoint.x += imgWidth
        endPoint.y += imgHeight
        shape.onUp(endPoint, endPoint)
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        // The image at imgPath is loaded and saved as a resource of the current document. It is
        // then converted to a ShapeResource and attached to the shape.
        ShapeOptions.setResource(shape, loadShapeResource(imgPath, noteBundle.noteDoc.documentUniqueId))
        shape.text = args.sourceExcerptQuote
        shape.setQuoteIndicatorAnchorRect(sourceQuoteIndicatorAnchorRect)
        shape.setBottom(true)
        val originRect = shape.originRect.toString()
        val boundingRect = shape.boundingRect.toString()
        Debug.d(CreateQuoteShapeRequest::class.java, "originRect = $originRect, boundingRect = $boundingRect")
        return shape
    }

    /**
     * The document id is passed explicitly, although the same document is also the receiver of
     * loadAndSaveResource.
     */
    private fun loadShapeResource(localPath: String, documentId: String): ShapeResource {
        val resource = noteBundle.noteDoc.loadAndSaveResource(localPath, documentId)
        return ResourceModels.toShapeResource(resource)
    }

}
