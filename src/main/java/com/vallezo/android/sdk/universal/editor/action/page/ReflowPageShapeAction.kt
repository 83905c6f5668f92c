/*
 * Moves a note page's annotation shapes to new positions after the document's text reflows.
 * create() gates a chain on supportsReflow() through flatMapIf, and the chain switches schedulers
 * at each step. On the core scheduler it resolves the document id and the page range of the
 * virtual page behind this render slice. On the note scheduler it saves the page, loads
 * annotations for that range and swaps them into the page's shape list. On the reader scheduler
 * the reflow helper computes new points, and back on the note scheduler those points are written
 * into each shape.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.note.common.data.render.NoteSliceRenderInfo
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.extension.getAnnotationInfoBean
import com.vallezo.android.sdk.note.common.shape.`object`.AnnotationShape
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.replicator.note.db.loadRangeAnnotationListQuery
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.getAppFeature
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.reflow.IAnnotationReflowHelper
import com.vallezo.android.sdk.universal.editor.reflow.ReflowAnnotationInfo

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class ReflowPageShapeAction(
    info: NoteSliceRenderInfo,
    editorBundle: EditorBundle
) : RxBaseAppAction<ReflowPageShapeAction>(editorBundle) {

    val renderInfo: NoteSliceRenderInfo = info

    /**
     * The final map { this } makes create() emit this action whatever the inner chain emits.
     */
    override fun create(): Observable<ReflowPageShapeAction> {
        return Observable.just(this)
            .flatMapIf({ supportsReflow() }) { createReflowObservable() }
            .map { this }
    }

    fun supportsReflow(): Boolean {
        return editorBundle.workBundle.getAppFeature().supportReflowDoc()
    }

    /**
     * Each step looks up the NotePage again by the slice's box id. Saving comes before loading, so
     * the page is persisted before its annotation shapes are removed and replaced in the following
     * steps.
     */
    fun createReflowObservable(): Observable<ReflowPageShapeAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { getDocumentPageInfo() }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { savePage() }
            .map { loadPageShapes(it) }
            .map { addAnnotationShapeToNotePage(it) }
            .observeOn(editorBundle.readerScheduler())
            .map { reflowAnnotations(it) }
            .observeOn(editorBundle.noteScheduler())
            .map { applyReflowResults(it) }
    }

    fun savePage() {
        val page = renderInfo.noteRenderSlice.boxInfo
        val notePage: NotePage = editorBundle.noteBundle().noteDoc.getNotePage(page.id) ?: return
        notePage.savePage()
    }

    fun loadPageShapes(documentPageInfo: Pair<String, PageRange?>): Pair<PageRange?, List<ShapeModel>> {
        val documentId = documentPageInfo.first
        // A null range yields (null, empty). addAnnotationShapeToNotePage then returns an empty
        // list, so reflow and apply have nothing to do.
        val pageRange = documentPageInfo.second ?: return Pair(null, emptyList())
        val page = renderInfo.noteRenderSlice.boxInfo
        val notePage: NotePage = editorBundle.noteBundle().noteDoc.getNotePage(page.id) ?: return Pair(
            null,
            emptyList()
        )
        val shapeProvider = notePage.providerHolder.noteShapeProvider
        // The query covers the range from its start position to its end position, both passed as
        // strings.
        val query = loadRangeAnnotationListQuery(
            documentId,
            pageRange.startPosition.asString(),
            pageRange.endPosition.asString(),
            0
        )
        val shapes = shapeProvider.loadShapeList(query)
        return Pair(pageRange, shapes)
    }

    fun addAnnotationShapeToNotePage(shapeList: Pair<PageRange?, List<ShapeModel>>): List<ReflowAnnotationInfo> {
        if (shapeList.first == null) {
            return emptyList()
        }
        val page = renderInfo.noteRenderSlice.boxInfo
        val notePage: NotePage = editorBundle.noteBundle().noteDoc.getNotePage(page.id) ?: return emptyList()
        // Shapes are built with the document-level providerHolder, then stamped with this page's
        // unique id so they belong to this page.
        val shapes = shapeList.second.map { shapeModel ->
            ShapeConvertUtils.shapeFromModel(editorBundle.noteBundle().noteDoc.providerHolder, shapeModel)
        }
        shapes.onEach { shape ->
            shape.pageUniqueId = notePage.pageUniqueId
        }
        // Replace the page's existing annotation shapes with the freshly loaded ones
        notePage.shapeList.removeIf { it is AnnotationShape }
        // Every AnnotationShape is removed first, so running the action again does not pile up
        // earlier-loaded annotation shapes.
        notePage.shapeList.addAll(shapes)
        // The null check at the top ensures first is set here.
        return convertReflowAnnotationInfo(shapeList.first!!, shapes)
    }

    fun convertReflowAnnotationInfo(pageRange: PageRange, shapes: List<Shape>): List<ReflowAnnotationInfo> {
        // Shapes that are not AnnotationShape or have no annotation info bean are dropped, so the
        // result can be shorter than shapes. Each entry keeps the shape itself, so
        // applyReflowResults can write back to it without another lookup.
        return shapes.asSequence()
            .filter { it is AnnotationShape }
            .mapNotNull { shape ->
                val annotationInfo = shape.getAnnotationInfoBean() ?: return@mapNotNull null
                ReflowAnnotationInfo(
                    pageRange.startPosition,
                    pageRange.endPosition,
                    annotationInfo.startPosition,
                    annotationInfo.endPosition,
                    shape.shapeUniqueId,
                    shape
                )
            }
            .toList()
    }

    @Throws(ReaderException::class)
    fun reflowAnnotations(shapes: List<ReflowAnnotationInfo>): List<ReflowAnnotationInfo> {
        val reflowHelper = getReflowHelper()
        // The helper's return value is ignored, and the same objects are read later. Whatever it
        // sets on them, such as touchPointList and writingMode, is what gets applied. A
        // ReaderException thrown here ends the Observable with an error.
        reflowHelper.reflowAnnotation(shapes)
        return shapes
    }

    fun getReflowHelper(): IAnnotationReflowHelper {
        return editorBundle.workBundle.reflowPageManager.annotationReflowHelper
    }

    fun getDocumentPageInfo(): Pair<String, PageRange?> {
        val documentId = editorBundle.workBundle.openDocArgs.documentId
        // A box id with no virtual page gives a null virtualRange. The ?. chain turns that into a
        // null page range.
        val virtualRange = editorBundle.workBundle.virtualPolicy.getVirtualPage(renderInfo.noteRenderSlice.boxInfo.id)
        return Pair(documentId, virtualRange?.config?.pageRange)
    }

    fun applyReflowResults(reflowAnnotation: List<ReflowAnnotationInfo>): ReflowPageShapeAction {
        reflowAnnotation.forEach { annotationInfo ->
            val newPoints = annotationInfo.touchPointList
            val targetShape = annotationInfo.shape
            // An empty point list leaves the shape untouched, so it keeps its old points and
            // writing mode instead of being cleared.
            if (newPoints.isEmpty()) {
                return@forEach
            }

            targetShape.getAnnotationInfoBean()?.let {
                it.writingMode = annotationInfo.writingMode
            }

            // Points are cleared and then re-added, so the shape holds only the reflowed points.
            // updateShapeRect runs last, after they are in place.
            targetShape.points.clear()
            targetShape.addPoints(newPoints)
            targetShape.updateShapeRect()
        }
        return this
    }

}
