/*
 * Deletes a list of shapes from the note, refreshes the affected virtual pages, then redraws the
 * on-screen areas they covered. create runs four steps in strict sequence through flatMap:
 * non-quote shapes go out in one request, quote shapes in another, the touched page ids are passed
 * to updateVirtualPages, and renderAndDisplay redraws. Rendering groups the deleted shapes by page
 * id, finds the visible boxes and force-renders each box one after another. The invalidate flag is
 * passed to each redraw and also gates a final renderManager invalidate.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.request.DeleteShapesRequest
import com.vallezo.android.sdk.note.request.excerpt.DeleteQuoteRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPages
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoList
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRect
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingPageDisplayRectFWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isQuoteShape

class DeleteShapesAction(editorBundle: EditorBundle,
                         val shapes: List<Shape>,
                         private val addToCmdStack: Boolean = false,
                         private val invalidate: Boolean = true) : RxBaseAppAction<DeleteShapesAction>(editorBundle) {
    /**
     * When false, deletion and the virtual-page update still happen but the redraw step returns at
     * once; it is read only when that step executes.
     */
    var render = true
    override fun create(): Observable<DeleteShapesAction> {
        // Each step ignores its input, so a request is only submitted after the previous step has
        // emitted; the last map makes the action itself the result.
        return Observable.just(this)
                .flatMap { deleteNonQuoteShapes() }
                .flatMap { deleteQuoteShapes() }
                .flatMap { updateVirtualPages() }
                .flatMap { renderAndDisplay() }
                .map { this }
    }

    private fun deleteQuoteShapes(): Observable<DeleteShapesAction> {
        val quoteShapes: MutableList<Shape> = mutableListOf()
        // Splits on isQuoteShape with the opposite test from deleteNonQuoteShapes, so each shape
        // lands in exactly one of the two requests.
        shapes.forEach {
            if (it.isQuoteShape()) {
                quoteShapes.add(it)
            }
        }
        if (quoteShapes.isEmpty()) {
            // With no quote shapes no request is submitted and the chain just passes through.
            return Observable.just(this)
        }
        return submitRequestToNote(DeleteQuoteRequest(editorBundle.noteBundle(), quoteShapes)).map { this }
    }

    private fun deleteNonQuoteShapes(): Observable<DeleteShapesAction> {
        val nonQuoteShapes: MutableList<Shape> = mutableListOf()
        shapes.forEach {
            if (!it.isQuoteShape()) {
                nonQuoteShapes.add(it)
            }
        }
        if (nonQuoteShapes.isEmpty()) {
            return Observable.just(this)
        }
        // Only this request carries addToCmdStack; the quote deletion request is built without it.
        return submitRequestToNote(DeleteShapesRequest(editorBundle.noteBundle(), nonQuoteShapes, addToCmdStack)).map { this }
    }

    private fun renderAndDisplay(): Observable<DeleteShapesAction> {
        if (!render) {
            return Observable.just(this)
        }
        if (shapes.isEmpty()) {
            return Observable.just(this)
        }
        // Three shapes on pages A, A and B give {A: [s1, s2], B: [s3]}, so each visible box later
        // gets only its own page's shapes.
        val pageShapesMap = mutableMapOf<String, MutableList<Shape>>()
        shapes.forEach {
            pageShapesMap.computeIfAbsent(it.pageUniqueId) { mutableListOf() }.add(it)
        }
        return findVisibleBoxInfoList(shapes).flatMap { boxList -> renderBoxList(boxList, pageShapesMap) }
    }

    private fun renderBoxList(boxList: List<BoxInfo>, pageShapesMap: Map<String, List<Shape>>): Observable<DeleteShapesAction> {
        if (boxList.isEmpty()) {
            return Observable.just(this)
        }
        // concatMap renders the boxes one at a time in list order rather than concurrently.
        return Observable.fromIterable(boxList).concatMap { forceRenderBox(pageShapesMap, it) }
                .takeLastOne()
                .doOnNextIf({ invalidate }, { editorBundle.renderManager().invalidate() })
                .map { this }
    }

    private fun forceRenderBox(pageShapesMap: Map<String, List<Shape>>, boxInfo: BoxInfo): Observable<DeleteShapesAction> {
        // A box whose page had no deleted shapes needs no redraw and is skipped.
        val shapes = pageShapesMap[boxInfo.noteInfo?.id ?: ""] ?: return Observable.just(this)
        // The dirty rect is the bounding display rect of that page's shapes measured against the
        // box; the box is copied before it goes into the args.
        val args = ForceRenderNoteDirtyArgs(boxInfo.copy(), shapes.getBoundingPageDisplayRectFWithWidth(boxInfo))
        args.invalidate = invalidate
        return forceRenderNoteDirtyRect(args).map { this }
    }

    private fun updateVirtualPages(): Observable<DeleteShapesAction> {
        // toSet drops duplicates, so five shapes on two pages cause only two page ids to be
        // updated.
        val pageIds = shapes.map { it.pageUniqueId }.toSet()
        return updateVirtualPages(pageIds).map { this }
    }

}
