/*
 * Exposes the render manager's slice-cache clearing to the editor: one function calls it directly,
 * the other wraps it in an action's Observable.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import io.reactivex.rxjava3.core.Observable

fun EditorBundle.safeClearAllSliceCache() {
    // This calls straight through, with no Observable to subscribe to.
    renderManager().safeClearAllSliceCache()
}

fun RxBaseAppAction<*>.safeClearAllNoteSliceCache(): Observable<*> {
    return createMainObservable {
        editorBundle.renderManager().safeClearAllNoteSliceCache()
    }
}
