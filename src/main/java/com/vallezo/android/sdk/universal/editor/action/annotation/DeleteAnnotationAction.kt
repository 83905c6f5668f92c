/*
 * Deletes annotation shapes, choosing the path by whether any of them spans pages. Otherwise,
 * DeleteShapesAction renders the deletion itself. For cross-page shapes, rendering is turned off
 * and three steps follow, each gated by flatMapIf on the flag: every page is saved, the slice
 * cache is cleared, and the editor redisplays. The chain emits the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.annotation

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.pageUniqueIds
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class DeleteAnnotationAction(
    editorBundle: EditorBundle,
    val shapes: List<Shape>,
) : RxBaseAppAction<DeleteAnnotationAction>(editorBundle) {

    override fun create(): Observable<DeleteAnnotationAction> {
        return Observable.just(this)
            .flatMap {
                // Uses the cross-page check, which emits a single Boolean for all the shapes
                // together.
                isAnnotationShapeCrossPage(it.shapes)
            }
            .flatMap { isCrossPage ->
                deleteAnnotationShape(isCrossPage)
            }
            .map {
                this
            }
    }

    // Cross-page deletions skip the inline render and instead save pages, clear slice cache and redisplay.
    private fun deleteAnnotationShape(isCrossPage: Boolean): Observable<DeleteAnnotationAction> {
        // render is set inside apply before build, so the built chain already knows whether to
        // draw.
        return DeleteShapesAction(editorBundle, shapes, true)
            .apply { render = !isCrossPage }
            .build()
            .flatMapIf({ isCrossPage }, { ensureNotePageSaved() })
            .flatMapIf({ isCrossPage }, { safeClearAllNoteSliceCache() })
            .flatMapIf({ isCrossPage }, { display() })
            .map {
                this
            }
    }

    /**
     * Only the emission of this observable matters to the chain, hence the wildcard type.
     */
    private fun ensureNotePageSaved(): Observable<*> {
        return createNoteObservable {
            val noteDoc = editorBundle.noteBundle().noteDoc
            val pageIds = noteDoc.pageUniqueIds
            // Saves every page in the document, not only those holding the deleted shapes; ids
            // with no page are skipped.
            pageIds.forEach { s ->
                noteDoc.getNotePage(s)?.let { notePage ->
                    notePage.savePage()
                }
            }
        }
    }
}
