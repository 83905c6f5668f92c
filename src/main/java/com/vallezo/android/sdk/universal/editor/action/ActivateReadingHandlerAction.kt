/*
 * Switches the editor to its reading provider on the main UI scheduler, then emits the action
 * itself.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.toReadingProvider

import io.reactivex.rxjava3.core.Observable

class ActivateReadingHandlerAction(editorBundle: EditorBundle) : RxBaseAppAction<ActivateReadingHandlerAction>(editorBundle) {

    override fun create(): Observable<ActivateReadingHandlerAction> {
        // The switch runs inside map, so nothing changes until the observable is subscribed.
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map { switchToReadingProvider() }
                .map { this }
    }

    fun switchToReadingProvider() {
        editorBundle.toReadingProvider()
    }
}
