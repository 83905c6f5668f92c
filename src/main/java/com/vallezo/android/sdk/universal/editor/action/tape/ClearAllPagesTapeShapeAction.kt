/*
 * Removes every tape shape in the note in two passes. create() moves onto the note scheduler and
 * first deletes the tape shapes of pages loaded in memory through DeleteShapesAction. It then
 * forwards the loaded page list to a database pass, which deletes stored tape records only for
 * pages outside that list. The action emits itself once both passes finish.
 */
package com.vallezo.android.sdk.universal.editor.action.tape

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.document.doc.loadAllTapeShapeModelList
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getTapeShapes

class ClearAllPagesTapeShapeAction(editorBundle: EditorBundle) : RxBaseAppAction<ClearAllPagesTapeShapeAction>(editorBundle) {

    override fun create(): Observable<ClearAllPagesTapeShapeAction> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .flatMap {
                // Must run first, because the page list it emits tells the database pass which
                // pages were already handled.
                deleteTapeShapesFromLoadedPages()
            }.flatMap {
                clearTapeShapeFromDB(it)
            }.map {
                this
            }
    }

    private fun clearTapeShapeFromDB(loadedPages: List<NotePage>): Observable<ClearAllPagesTapeShapeAction> {
        return createNoteObservable {
            // Page ids of the loaded pages, collected in a hash set so the per-record check below
            // is a hash lookup.
            val activePageUniqueIdSet = hashSetOf<String>().apply {
                loadedPages.forEach {
                    this.add(it.pageUniqueId)
                }
            }
            // Tape shapes stored for pages that are not loaded are removed directly from the database
            val mutableList = mutableListOf<ShapeModel>().apply {
                it.noteDoc.loadAllTapeShapeModelList().forEach {
                    // Records with a null page id are kept, as are records on loaded pages; e.g.
                    // with loaded pages {A} and records on A, B and null, only the B record is
                    // deleted.
                    if (it.pageUniqueId != null && !activePageUniqueIdSet.contains(it.pageUniqueId)) {
                        this.add(it)
                    }
                }
            }
            // The database delete is called only when the collected list passes isNonBlank.
            if (mutableList.isNonBlank()) {
                NotePageSave.deleteShapeFromDB(editorBundle.noteBundle().noteDoc.providerHolder, mutableList)
            }
            this@ClearAllPagesTapeShapeAction
        }
    }

    private fun deleteTapeShapesFromLoadedPages(): Observable<List<NotePage>> {
        val loadedNotePages = editorBundle.workBundle.noteBundle.noteDoc.loadedNotePages
        // With no loaded pages, DeleteShapesAction is skipped, and the empty list makes the
        // database pass delete every record that has a page id.
        if (loadedNotePages.isEmpty()) {
            return Observable.just(loadedNotePages)
        }
        val deletedShapeList = mutableListOf<Shape>().apply {
            loadedNotePages.forEach { notePage ->
                safeAddAll(this, notePage.getTapeShapes())
            }
        }
        // The result of DeleteShapesAction is dropped; only the loaded pages move on to the next
        // step.
        return DeleteShapesAction(editorBundle, deletedShapeList)
            .build()
            .map {
                loadedNotePages
            }
    }
}
