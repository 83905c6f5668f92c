/*
 * Updates an existing text excerpt so its points, rectangles, quote, positions and image match a
 * new selection. It then saves the shape's page and collects the ids of shapes that quote it.
 * execute first maps the selection's display rectangles into note coordinates and stores them in
 * displayRects. buildTouchPoints and updateExcerptShape both read displayRects, so the mapping
 * must run first, followed by persisting and the collection lookup. imgPath must be set, and
 * sliceScale may be set, before execute. bitmapScaleRatio and shapeIds are read afterwards.
 */
package com.vallezo.android.sdk.universal.editor.request.excerpt

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.UpdateTextExcerptShapeArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setResource
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.note.common.shape.`object`.TextExcerptShape
import com.vallezo.android.sdk.note.extension.excerptCollectionProvider
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels.toShapeResource
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.common.shape.extension.setExcerptInfoBean

class UpdateTextExcerptShapeRequest(
    workBundle: WorkBundle,
    private val args: UpdateTextExcerptShapeArgs
) : RxBaseAppRequest(workBundle) {

    /**
     * Result: the update-time scale divided by the scale recorded at creation. It stays 1 if the
     * shape is not updated.
     */
    var bitmapScaleRatio = 1f
    var sliceScale = 1f
    lateinit var imgPath: String
    /**
     * Holds the selection rectangles in note coordinates. Only mapDisplayRects fills it, and it is
     * never cleared.
     */
    private val displayRects: MutableList<RectF> = mutableListOf()
    val shapeIds: MutableList<String> = mutableListOf()

    override fun execute(workBundle: WorkBundle) {
        mapDisplayRects()
        updateExcerptShape()
        // Runs even when updateExcerptShape returned early, so the shape is saved whether or not
        // it changed.
        saveShape()
        loadShapeIds()
    }

    private fun loadShapeIds() {
        workBundle.noteBundle.let { noteBundle ->
            val collectionList = noteBundle.excerptCollectionProvider.loadExcerptCollectionListBySourceShapeId(noteBundle.noteDoc.documentUniqueId, args.shape.shapeUniqueId)
            // An empty result leaves shapeIds as it was.
            if (collectionList.isEmpty()) {
                return
            }
            shapeIds.addAll(collectionList.map { it.quoteShapeId })
        }
    }

    private fun mapDisplayRects() {
        val noteNormalizeMatrix = args.virtualPageBoxInfo.noteNormalizeMatrix()
        // Copies the list before mapping in place, so args.displayRectFList keeps its viewport
        // values.
        displayRects.addAll(args.displayRectFList.copyRectFList())
        displayRects.asSequence().forEach {
            noteNormalizeMatrix.mapRect(it)
        }
    }

    /**
     * Produces two points per rectangle, top-left then bottom-right, in rectangle order. For
     * example, three rects yield six points.
     */
    private fun buildTouchPoints(): TouchPointList {
        val res = TouchPointList()
        displayRects.forEach {
            res.add(TouchPoint(it.left, it.top))
            res.add(TouchPoint(it.right, it.bottom))
        }
        return res
    }

    private fun updateExcerptShape() {
        val shape = args.shape as TextExcerptShape? ?: return
        val excerptInfoBean = shape.getExcerptInfoBean() ?: return
        val points = buildTouchPoints()
        shape.points.clear()
        shape.addPoints(points)
        shape.updateShapeRect()
        shape.revisionId = ""

        val noteDoc = workBundle.noteBundle.noteDoc
        val resourceModel = noteDoc.loadAndSaveResource(imgPath, noteDoc.documentUniqueId)
        // The note is overwritten with the new quote only while the user has not edited the
        // comment. A user-edited note is kept as is.
        if (!excerptInfoBean.commentUpdateByUser) {
            excerptInfoBean.note = args.quote
            excerptInfoBean.commentUpdateByUser = false
        }
        excerptInfoBean.quote = args.quote
        excerptInfoBean.imgId = resourceModel.ensureUniqueId()
        excerptInfoBean.rectList.clear()
        // Stores the mapped rectangles, the same ones the shape's points were built from.
        excerptInfoBean.rectList.addAll(displayRects)
        excerptInfoBean.startPosition = args.startPosition
        excerptInfoBean.endPosition = args.endPosition
        excerptInfoBean.writingMode = args.writingMode
        val scale = args.virtualPageBoxInfo.actualScale * sliceScale
        // Example: actualScale 2 and sliceScale 1.5 give scale 3. If docScaleOnCreate is 1.5,
        // bitmapScaleRatio becomes 2.
        bitmapScaleRatio = scale / excerptInfoBean.docScaleOnCreate
        excerptInfoBean.docScaleOnUpdate = scale
        shape.setExcerptInfoBean(excerptInfoBean)
        shape.setResource(resourceModel.toShapeResource())
    }

    private fun saveShape() {
        workBundle.noteBundle.noteDoc.run {
            // Writes the edited args.shape into its page, creating or fetching the page by
            // pageUniqueId, and then persists that page.
            val notePage = ensureNotePage(args.shape.pageUniqueId)
            notePage.saveShape(args.shape)
            notePage.savePage()
        }
    }
}
