/*
 * Writes edited annotation data into an existing annotation shape and redraws it. create() applies
 * and saves the change on the note observable, then asks whether the annotation crosses pages, and
 * uses that answer to choose the render path. A cross-page annotation clears every cached note
 * slice and redisplays, while an annotation on a single page only redraws its dirty area.
 */
package com.vallezo.android.sdk.universal.editor.action.annotation

import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.extension.setAnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class UpdateAnnotationAction(editorBundle: EditorBundle, val info: AnnotationSelectionInfo, val annotationInfo: AnnotationInfoBean) : RxBaseAppAction<UpdateAnnotationAction>(editorBundle) {

    override fun create(): Observable<UpdateAnnotationAction> {
        return createUpdateAnnotationObservable().flatMap {
            // The Boolean result decides in renderAfterUpdate how much is redrawn.
            isAnnotationShapeCrossPage(listOf(info.annotation))
        }.flatMap {
            // 更新后需重新渲染
            renderAfterUpdate(it)
        }.map { this }
    }

    fun renderAfterUpdate(isCrossPage: Boolean): Observable<*> {
        return if (isCrossPage) {
            safeClearAllNoteSliceCache().flatMap { display() }
        } else {
            // Only the area covered by this annotation is re-rendered.
            forceRenderNoteDirtyRectToDisplay(info.virtualPageBoxInfo, info.annotation)
        }
    }

    fun createUpdateAnnotationObservable(): Observable<UpdateAnnotationAction> {
        return createNoteObservable { noteBundle ->
            info.annotation.setAnnotationInfoBean(annotationInfo)
            // The shape already holds the new bean at this point, so if the page lookup finds
            // nothing, the in-memory shape stays changed while nothing is saved or posted.
            val noteDoc = noteBundle.noteDoc
            // The shape is saved first, then the page, then the add-shape event is posted. A null
            // page returns early from the block.
            noteDoc.getNotePage(
                    info.virtualPageBoxInfo.noteInfo?.id)?.also {
                it.saveShape(info.annotation)
                it.savePage()
                noteBundle.postAddShapeEvent(info.annotation)
            }?: return@createNoteObservable
        }.map { this }
    }
}
