package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import io.reactivex.rxjava3.core.Observable

/**
 * Jump to a page based on the position.
 *
 * This action navigates to a specific page based on the provided [ReaderPosition].
 * It obtains the page ID at that position and jumps to it.
 *
 * @property editorBundle The [EditorBundle] associated with the editor.
 * @property position The [ReaderPosition] representing the target position.
 */
class GotoPageByPositionAction(editorBundle: EditorBundle,
                               val position: ReaderPosition) : RxBaseAppAction<GotoPageByPositionAction>(editorBundle) {
    /**
     * Passes the position in its string form to the content page lookup, then emits this action
     * once that jump completes.
     */
    override fun create(): Observable<GotoPageByPositionAction> {
        return GotoContentPageIdAction(editorBundle, position.asString()).build()
            .map { this }
    }
}
