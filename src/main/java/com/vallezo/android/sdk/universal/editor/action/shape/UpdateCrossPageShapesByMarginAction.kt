/*
 * Recomputes the matrices of reference shapes after page margins change. create snapshots the page
 * boxes on the core scheduler and picks the target pages from marginArgs: every virtual page or a
 * single one, without the cover page unless applyToCover is set. It then processes the pages one
 * after another. For each page a GetReferenceShapeAction is built from that page's shapes. On the
 * note scheduler, both its reference-shape list and its shape list go through
 * updateReferenceMatrices, which applies the cross-page matrix and saves each shape. boxList is
 * written once per run and read by every matrix update.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterReferenceShapes
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage
import com.vallezo.android.sdk.geometry.data.BoxInfo.Companion.getCrossPageMatrix

class UpdateCrossPageShapesByMarginAction(editorBundle: EditorBundle,
                                          private val marginArgs: PageMarginArgs) : RxBaseAppAction<UpdateCrossPageShapesByMarginAction>(editorBundle) {

    /**
     * Empty until loadBoxList runs. While it is empty, every box lookup in updateReferenceMatrices
     * fails and no shape is updated.
     */
    private var boxList: List<BoxInfo> = emptyList()

    /**
     * Recomputes the cross-page matrices of the reference shapes on the target pages
     * from the current page boxes and saves the updated shapes.
     */
    override fun create(): Observable<UpdateCrossPageShapesByMarginAction> {
        // Switching to the core scheduler first means the box snapshot and the page collection are
        // both read there.
        return Observable.just(this).observeOn(editorBundle.coreScheduler())
                .doOnNext {
                    loadBoxList()
                }
                .map {
                    collectTargetPages()
                }
                .flatMap {
                    updatePages(it)
                }.map {
                    this
                }
    }

    /**
     * The action's emission is moved onto the note scheduler, so matrix updates and shape saves
     * run there, one list after the other.
     */
    private fun updateShapesOnPage(virtualPage: VirtualPage): Observable<*> {
        return fetchPageReferenceAction(virtualPage).observeOn(editorBundle.noteScheduler())
                .doOnNext { action ->
                    updateReferenceMatrices(action.getReferenceShapeList())
                }
                .doOnNext { action ->
                    updateReferenceMatrices(action.shapeList)
                }
    }

    /**
     * An empty target list still yields a single emission, so create completes normally. concatMap
     * handles the pages one at a time in list order, so updates for different pages never
     * interleave.
     */
    private fun updatePages(pages: List<VirtualPage>): Observable<*> {
        if (pages.isNullOrEmpty()) {
            return Observable.just(this)
        }
        return Observable.fromIterable(pages)
                .concatMap {
                    return@concatMap updateShapesOnPage(it)
                }
                .takeLastOne()
                .map {
                    this
                }
    }

    private fun loadBoxList() {
        // Loaded once per run, so every page in this run is computed against the same box
        // positions.
        boxList = editorBundle.workBundle.obtainBoxManager().copyBoxList()
    }

    /**
     * The action holds the same mutable list instance that is filled afterwards, so the shapes
     * must be added before build(). When the virtual page has no note page, the unbuilt action is
     * returned with an empty list and nothing on that page is updated.
     */
    private fun fetchPageReferenceAction(virtualPage: VirtualPage): Observable<GetReferenceShapeAction> {
        val shapes: MutableList<Shape> = mutableListOf()
        val action = GetReferenceShapeAction(editorBundle, shapes)
        val notePage = this.editorBundle.workBundle.virtualPolicy.getNotePage(virtualPage)
            ?: return Observable.just(action)
        shapes.safeAddAll(notePage.shapeList)
        return action.build()
    }

    /**
     * Example: with applyAll true and applyToCover false, the result is every virtual page except
     * the cover. With applyAll false, only the page for pageId is added. remove matches by
     * equality, so the cover is dropped only when it is actually in the list.
     */
    private fun collectTargetPages(): MutableList<VirtualPage> {
        val pages = mutableListOf<VirtualPage>()
        if (marginArgs.applyAll) {
            pages.safeAddAll(editorBundle.workBundle.virtualPolicy.getVirtualPageList())
        } else {
            pages.safeAdd(this.editorBundle.workBundle.virtualPolicy.getVirtualPage(marginArgs.pageId))
        }
        val coverPage = editorBundle.workBundle.virtualPolicy.getCoverPage()
        if (!marginArgs.applyToCover && coverPage != null) {
            pages.remove(coverPage)
        }
        return pages
    }

    /**
     * A shape is skipped when it has no reference bean, no referred page id, or no box for either
     * the referred page or its own page. For a shape on page B that refers to page A, the matrix
     * is A's box.getCrossPageMatrix(B's box).
     */
    private fun updateReferenceMatrices(shapes: List<Shape>) {
        val referenceShapes = shapes.filterReferenceShapes().mapNotNull { it as? ReferenceShape }
        val updatedReferenceShapes = referenceShapes.mapNotNull { shape ->
            val referenceBean = shape.shapeReferenceBean ?: return@mapNotNull null
            val referredPageId = referenceBean.pageId ?: return@mapNotNull null
            val referredBox = boxList.find { referredPageId == it.id } ?: return@mapNotNull null
            val virtualPageBox = boxList.find { shape.pageUniqueId == it.id } ?: return@mapNotNull null
            val matrix = referredBox.getCrossPageMatrix(virtualPageBox)
            shape.updateReferenceMatrix(matrix)
            return@mapNotNull shape
        }
        // Each shape is saved to the note page found by its pageUniqueId. If that page is not in
        // the note document, the shape keeps its new matrix in memory but is not saved.
        updatedReferenceShapes.forEach {
            val notePage = this.editorBundle.noteBundle().noteDoc.getNotePage(it.pageUniqueId)
            if (null != notePage) {
                notePage.saveShape(it)
            }
        }
    }

}
