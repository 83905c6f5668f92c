/*
 * Returns the editor to the document origin. It leaves the excerpt selection and transform modes
 * and clears the shape location bean on the note scheduler. It then scrolls to (0, 0) and emits
 * itself once the scroll chain emits.
 */
package com.vallezo.android.sdk.universal.editor.action.draft

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.QuitExcerptSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.stopScroll

import io.reactivex.rxjava3.core.Observable

class MoveToOriginAction(editorBundle: EditorBundle) : RxBaseAppAction<MoveToOriginAction>(editorBundle) {

    override fun create(): Observable<MoveToOriginAction> {
        // This runs synchronously while the chain is being built, before either inner action
        // starts.
        quitActiveModes()
        return ResetShapeLocationBeanAction(editorBundle).build()
                .flatMap { ScrollToDisplayAction(editorBundle, 0F, 0F).build() }
                .map { this }
    }

    fun quitActiveModes() {
        editorBundle.stopScroll()
        editorBundle.postEvent(QuitExcerptSelectionEvent(false))
        editorBundle.postEvent((QuitTransformEvent()))
    }
}
