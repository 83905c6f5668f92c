/*
 * Opens the document a quoted excerpt comes from in the other split-screen editor and jumps to the
 * quote there. If that editor already shows the quote's document, it only posts a GotoQuoteEvent.
 * Otherwise it reads the source excerpt shape and its quote ids, loads the quoted note and makes
 * sure split screen is on. It then opens the note in the other editor, pushes the shape into it
 * through UpdateQuoteAction and finally posts the GotoQuoteEvent. The shape and quote ids gathered
 * in the first step are kept in fields and read by the update step.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadNoteModelAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.events.note.GotoQuoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowQuoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultArgs
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.excerpt.GetExcerptShapeByIdRequest
import com.vallezo.android.sdk.universal.editor.view.EditorBundleManager
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getResource

class GotoQuoteExcerptShapeAction(editorBundle: EditorBundle,
                                  val manager: EditorBundleManager,
                                  val event: SplitScreenShowQuoteEvent): RxBaseAppAction<GotoQuoteExcerptShapeAction>(editorBundle) {
    /**
     * Set by requestExcerptShape. When it is null, updateQuoteInAnotherEditor emits without
     * updating anything.
     */
    private var shape: Shape? = null
    /**
     * Filled by requestExcerptShape with the shape's quote ids and passed as is into
     * UpdateExcerptResultArgs. Entries are appended and never cleared.
     */
    private val quoteIds: MutableList<String> = mutableListOf()

    override fun create(): Observable<GotoQuoteExcerptShapeAction> {
        val focusId = manager.focusId
        val anotherEditorViewHandler = manager.getAnotherEditorViewHandler(focusId)
        // The quoted document is already open in the other editor: only jump to the quote
        if (anotherEditorViewHandler.editorBundle.docId() == event.quoteDocId) {
            anotherEditorViewHandler.editorBundle.postEvent(GotoQuoteEvent(event.quoteId))
            return Observable.just(this)
        }
        return Observable.just(this)
                .flatMap {
                    it.requestExcerptShape()
                }
                .flatMap {
                    LoadNoteModelAction(editorBundle, event.quoteDocId).build()
                }
                .doOnError { showDeletedNoteTip() }
                .filter { isNoteEnabledOrShowTip(it) }
                .map {
                    Pair(it, manager.ensureEnableSpiltScreen(anotherEditorViewHandler))
                }
                .flatMap { it ->
                    anotherEditorViewHandler.openAnotherDocument(it.first, it.second)
                }
                .flatMap {
                    updateQuoteInAnotherEditor(anotherEditorViewHandler.editorBundle)
                }
                .doOnNext {
                    // Posted only after the quote update finishes, so the jump happens once the
                    // other editor holds the updated shape.
                    anotherEditorViewHandler.editorBundle.postEvent(GotoQuoteEvent(event.quoteId))
                }
                .map { this }
    }

    fun isNoteEnabledOrShowTip(it: SyncNoteModel): Boolean {
        return if (it.isEnabled) {
            true
        } else {
            showDeletedNoteTip()
            false
        }
    }

    fun requestExcerptShape(): Observable<GotoQuoteExcerptShapeAction> {
        val request = GetExcerptShapeByIdRequest(editorBundle.noteBundle(), event.sourceShapeId)
        return submitRequestToNote(request)
                .doOnNext {
                    // The shape is read from the request object, not from the emitted item.
                    this@GotoQuoteExcerptShapeAction.shape = request.shape
                }
                .doOnNext {
                    quoteIds.addAll(it.quoteIds)
                }
                .map { this }
    }

    fun showDeletedNoteTip() {
        ToastUtils.show(R.string.can_not_goto_deleted_note_tip)
    }

    fun updateQuoteInAnotherEditor(anotherEditorBundle: EditorBundle): Observable<GotoQuoteExcerptShapeAction> {
        val s = shape ?: return Observable.just(this)
        return Observable.just(this)
                .flatMap {
                    // With no resource the path is an empty string, and a missing excerpt info
                    // bean gives a scale of 1.
                    val imagePath = s.getResource()?.localPath.orEmpty()
                    val docScaleOnUpdate = s.getExcerptInfoBean()?.docScaleOnUpdate ?: 1f
                    UpdateQuoteAction(anotherEditorBundle, UpdateExcerptResultArgs(s,
                            imagePath,
                            docScaleOnUpdate,
                            quoteIds
                    )).build()
                }.map { this }
    }
}
