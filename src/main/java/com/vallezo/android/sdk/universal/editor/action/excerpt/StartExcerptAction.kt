/*
 * Switches to the main UI scheduler, makes "excerpt_provider" the active user provider of the
 * shape handler manager, and then emits this action.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager

import io.reactivex.rxjava3.core.Observable

class StartExcerptAction(editorBundle: EditorBundle) : RxBaseAppAction<StartExcerptAction>(editorBundle) {

    override fun create(): Observable<StartExcerptAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .map {
                // This runs after observeOn, so the activation and everything downstream happen on
                // mainUIScheduler.
                activateExcerptProvider()
            }
    }

    private fun activateExcerptProvider(): StartExcerptAction {
        editorBundle.handlerManager().shapeHandlerManager
            .activeUserProvider("excerpt_provider", true)
        return this
    }
}
