/*
 * Removes the tape shapes of the page at pageIndex. create() reads them inside
 * createNoteObservable, then asks GetReferenceShapeAction for related shapes. It merges that
 * result, deletes the merged list through DeleteShapesAction and finally emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.tape

import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getTapeShapes

class ClearCurrentPageTapeShapeAction(editorBundle: EditorBundle, val pageIndex: Int) : RxBaseAppAction<ClearCurrentPageTapeShapeAction>(editorBundle) {

    override fun create(): Observable<ClearCurrentPageTapeShapeAction> {
        return createNoteObservable {
            getCurrentPageTapeShapes()
        }.flatMap {
            deleteShapes(it)
        }.map {
            this
        }
    }

    private fun deleteShapes(shapes: List<Shape>): Observable<ClearCurrentPageTapeShapeAction> {
        // An empty page skips both the reference lookup and the deletion, and emits at once.
        if (shapes.isEmpty()) {
            return Observable.just(this)
        }
        return GetReferenceShapeAction(editorBundle, shapes).build()
            .map {
                // The merged list, not the original tape list, is what DeleteShapesAction
                // receives.
                it.mergeShapeList(true)
            }
            .flatMap {
                DeleteShapesAction(editorBundle, it).build()
            }.map {
                this
            }
    }

    private fun getCurrentPageTapeShapes(): List<Shape> {
        // An index with no virtual page yields an empty list, so nothing is deleted.
        val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return emptyList()
        // The note page for the virtual page is obtained before its tape shapes are read.
        val notePage = editorBundle.workBundle.virtualPolicy.ensureNotePage(virtualPage)
        return notePage.getTapeShapes()
    }

}
