/*
 * Finds the text shape that follows a given shape on the note page for a virtual box. The page is
 * ensured first and kept in notePage. A next-text-shape request is then submitted, and its result
 * is copied into nextShape before the action emits itself. Callers should read both fields only
 * after that emission.
 */
package com.vallezo.android.sdk.universal.editor.action.textinput

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.textinput.GetNextTextShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable

/**
 * Looks up the text shape that follows [shape] on the note page and stores it in [nextShape].
 */
class SwitchToNextTextShapeAction(editorBundle: EditorBundle,
                                  val virtualBoxInfo: BoxInfo,
                                  val shape: Shape?): RxBaseAppAction<SwitchToNextTextShapeAction>(editorBundle) {

   /**
    * Stays null until the request has completed and its result has been copied in.
    */
   var nextShape: Shape? = null

    /**
     * Reading it before the page has been emitted throws, because it is lateinit.
     */
    lateinit var notePage: NotePage
    override fun create(): Observable<SwitchToNextTextShapeAction> {
        return EnsureNotePageAction(editorBundle, virtualBoxInfo).create().doOnNext {
            notePage = it
        }.flatMap {
            requestNextTextShape(it)
        }.map {
            this
        }
    }

    /**
     * The request's nextShape is read only inside the map, that is, after submission has emitted,
     * and the emission is turned into Unit.
     */
    private fun requestNextTextShape(notePage: NotePage): Observable<Unit>  {
        val request = GetNextTextShapeRequest(editorBundle.noteBundle(), notePage, shape)
        return submitRequestToNote(request).map {
            nextShape = request.nextShape
        }
    }
}
