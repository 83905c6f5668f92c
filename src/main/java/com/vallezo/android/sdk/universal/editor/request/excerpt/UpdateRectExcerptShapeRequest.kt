/*
 * Updates an existing excerpt shape so it covers a new rectangular region and uses a newly stored
 * image. It then saves the shape's page and collects the ids of shapes that quote it. execute runs
 * three steps in a fixed order: it edits the shape in memory, persists its page, and only then
 * looks up linked collections. Callers must set imgPath, and may set sliceScale, before execute.
 * Afterwards they read bitmapScaleRatio and shapeIds as results.
 */
package com.vallezo.android.sdk.universal.editor.request.excerpt

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.UpdateRectExcerptShapeArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setResource
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.note.common.shape.`object`.ExcerptShape
import com.vallezo.android.sdk.note.extension.excerptCollectionProvider
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels.toShapeResource
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.common.shape.extension.setExcerptInfoBean

class UpdateRectExcerptShapeRequest(workBundle: WorkBundle,
                                    private val args: UpdateRectExcerptShapeArgs) : RxBaseAppRequest(workBundle) {
    /**
     * Result: the update-time scale divided by the scale recorded at creation. It stays 1 if the
     * shape is not updated.
     */
    var bitmapScaleRatio = 1f
    var sliceScale = 1f
    /**
     * Must be assigned before execute whenever the shape has an info bean, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imgPath: String
    /**
     * Filled with the quoteShapeId of each excerpt collection whose source is this shape. Entries
     * accumulate across repeated execute calls.
     */
    val shapeIds: MutableList<String> = mutableListOf()

    override fun execute(workBundle: WorkBundle) {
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


    private fun updateExcerptShape() {
        val shape = args.shape as ExcerptShape? ?: return
        val excerptInfoBean = shape.getExcerptInfoBean() ?: return
        val noteNormalizeMatrix = args.virtualPageBoxInfo.noteNormalizeMatrix()
        // Copied so that mapping into note coordinates leaves args.regionInViewport untouched.
        val sourceRegionRect = args.regionInViewport.copy()
        noteNormalizeMatrix.mapRect(sourceRegionRect)
        val firstPoint = TouchPoint(sourceRegionRect.left, sourceRegionRect.top)
        val secondPoint = TouchPoint(sourceRegionRect.right, sourceRegionRect.bottom)
        // Clearing first leaves the down/up pair as the only two points: the top-left and then the
        // bottom-right corner of the mapped rect.
        shape.points.clear()
        shape.onDown(firstPoint, firstPoint)
        shape.onUp(secondPoint, secondPoint)
        shape.ensureShapeUniqueId()
        shape.updateShapeRect()
        shape.revisionId = ""

        val noteDoc = workBundle.noteBundle.noteDoc

        val resourceModel = noteDoc.loadAndSaveResource(imgPath, noteDoc.documentUniqueId)
        excerptInfoBean.imgId = resourceModel.ensureUniqueId()
        excerptInfoBean.rectList.clear()
        excerptInfoBean.rectList.add(sourceRegionRect)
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
