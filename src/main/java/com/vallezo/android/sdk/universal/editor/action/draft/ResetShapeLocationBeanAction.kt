/*
 * Clears the document's shape location by replacing its bean with a new ShapeLocationBean on the
 * note scheduler, then emits itself. MoveToOriginAction runs this before it scrolls to (0, 0).
 */
package com.vallezo.android.sdk.universal.editor.action.draft

import com.vallezo.android.sdk.note.common.document.doc.ShapeLocationBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class ResetShapeLocationBeanAction(editorBundle: EditorBundle) : RxBaseAppAction<ResetShapeLocationBeanAction>(editorBundle) {
    override fun create(): Observable<ResetShapeLocationBeanAction> {
        return Observable.just(this).observeOn(editorBundle.noteScheduler())
                .doOnNext {
                    // This is written on the note scheduler, the same scheduler the shape location
                    // lookups run on.
                    editorBundle.noteBundle().noteDoc.shapeLocationBean = ShapeLocationBean()
                }
    }
}
