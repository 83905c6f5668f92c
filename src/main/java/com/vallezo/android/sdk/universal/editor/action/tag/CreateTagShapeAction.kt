/*
 * Creates tag shapes for a ShapeTagBean at a touch point, draws them and saves them. create() runs
 * every step on the main UI scheduler. It finds the box under startPoint, or the current visible
 * box if that box is empty, and ensures that box's note page. It then submits a
 * CreateTagShapesRequest, may center the shapes, adds cross-page shapes and force-renders them,
 * then saves the tag models and the page thumbnail and updates the virtual page. The fields carry
 * state between steps: virtualBoxInfo is set while hit testing and is read by every later step,
 * and currentShapes holds the list that is finally emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.mergeList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.tag.CreateTagShapesRequest
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.loadCurrentVisibleBox
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class CreateTagShapeAction(editorBundle: EditorBundle,
                           private val tagBean: ShapeTagBean,
                           private val startPoint: TouchPoint) : RxBaseAppAction<List<Shape>>(editorBundle) {

    /**
     * Holds the shapes from the request at first; after rendering it is replaced by the merged
     * list that also contains the cross-page shapes.
     */
    private var currentShapes: List<Shape> = listOf()
    /**
     * Set to true only in the branch where the start point hit an empty box and the visible box
     * was loaded instead; create() centers the new shapes only in that case.
     */
    private var validBoxHit = false
    /**
     * hitTestValidBoxInfo must assign this before any later step in the chain reads it.
     */
    private lateinit var virtualBoxInfo: BoxInfo

    override fun create(): Observable<List<Shape>> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { hitTestValidBoxInfo() }
            .flatMap { ensureNotePage(it) }
            .flatMap { submitTagShapesRequest(it) }
            .doOnNext { currentShapes = it }
            .doOnNextIf({ validBoxHit }, { centerShapes(it) })
            .flatMap { this@CreateTagShapeAction.addCrossPageShapes(virtualBoxInfo, it) }
            .flatMap { forceRenderShapes(currentShapes, it.keys.toList()) }
            .doOnNext { currentShapes = it }
            .flatMap { savePageTagModels() }
            .flatMap { saveTagPageThumbnail() }
            .flatMap { this@CreateTagShapeAction.updateVirtualPage(virtualBoxInfo.id) }
            .map {
                return@map currentShapes
            }
    }

    private fun submitTagShapesRequest(notePage: NotePage): Observable<List<Shape>> {
        // The request gets the start point mapped through the box's noteNormalizeMatrix, so it is
        // in that box's frame; the transform is applied to a TouchPoint built from startPoint, not
        // to startPoint itself.
        val touchPoint = TouchPoint(startPoint).apply {
            applyMatrix(virtualBoxInfo.noteNormalizeMatrix())
        }
        val renderContext = createRenderContext(virtualBoxInfo)

        // Page info has to be on the render measure before the request is built with this context.
        renderContext.getRenderMeasure().setPageInfo(notePage.pageInfo)
        val createShapeRequest = CreateTagShapesRequest(editorBundle.noteBundle(),
                                                        renderContext,
                                                        notePage,
                                                        touchPoint,
                                                        tagBean)
        // shapeList is read only when the submit observable emits, so it reflects the completed
        // request.
        return submitRequestToNote(createShapeRequest).map {
            return@map createShapeRequest.shapeList
        }
    }

    private fun ensureNotePage(boxInfo: BoxInfo): Observable<NotePage> {
        return EnsureNotePageAction(editorBundle, boxInfo).build()
    }


    private fun createRenderContext(boxInfo: BoxInfo): RenderContext {
        // Uses a new Paint and an identity Matrix.
        return RenderContext(Paint(), Matrix())
    }

    private fun hitTestValidBoxInfo(): Observable<BoxInfo> {
        return hitTestVisibleBoxObservable(startPoint)
            .doOnNext {
                virtualBoxInfo = it
            }
            .onErrorReturn {
                // A failed hit test becomes a default BoxInfo instead of ending the chain, and in
                // that case doOnNext has not assigned virtualBoxInfo.
                BoxInfo()
            }.flatMapIf({
                            // nothing hit at the start point: fall back to the current visible box
                            it.box.isEmpty
                        }, {
                            validBoxHit = true
                            this@CreateTagShapeAction.loadCurrentVisibleBox().map {
                                virtualBoxInfo = it
                                return@map virtualBoxInfo
                            }
                        }).map {
                // Emits the field rather than the item, so downstream receives whichever box was
                // stored last.
                return@map virtualBoxInfo
            }
    }

    /**
     * Moves every point left by half the bounding width and up by half the height; for a 100 by 40
     * rect the shape shifts by (-50, -20).
     */
    private fun centerShape(shape: Shape) {
        val rect = shape.boundingRect
        val matrix = Matrix().apply {
            postTranslate((-rect.width() / 2).toFloat(), (-rect.height() / 2).toFloat())
        }
        shape.points.points = GeometryUtils.transform(shape.points.points, matrix).toMutableList()
        // Once the points change, the derived point data and the shape rect must be refreshed to
        // match them.
        shape.updatePoints()
        shape.updateShapeRect()
    }

    private fun centerShapes(shapeList: List<Shape>) {
        shapeList.forEach { shape ->
            centerShape(shape)
        }
    }

    private fun forceRenderShapes(shapeList: Collection<Shape>,
                                  referenceShapeList: Collection<Shape>): Observable<List<Shape>> {
        // Both collections are rendered in one call, without the flag, and the merged list is what
        // create() stores as currentShapes.
        val allShapes = mergeList(shapeList, referenceShapeList)
        return forceRenderNoteDirtyRectToDisplay(allShapes, false).map {
            return@map allShapes
        }
    }

    private fun savePageTagModels(): Observable<List<PageTagModel>> {
        return SavePageTagModelAction(editorBundle, virtualBoxInfo.id, tagBean)
            .build()
    }

    private fun saveTagPageThumbnail(): Observable<String> {
        return SaveTagPageThumbnailAction(editorBundle, virtualBoxInfo.id).build()
    }
}
