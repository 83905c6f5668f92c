/*
 * Puts the shape handler manager into its shape drawing provider on the main UI scheduler once the
 * returned observable is subscribed, then emits the action itself so callers can chain further
 * steps on it.
 */
package com.vallezo.android.sdk.universal.editor.action.draw

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager

import io.reactivex.rxjava3.core.Observable

class StartDrawingShapeAction(editorBundle: EditorBundle) : RxBaseAppAction<StartDrawingShapeAction>(editorBundle) {
    override fun create(): Observable<StartDrawingShapeAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map { activateShapeDrawingProvider() }
    }

    fun activateShapeDrawingProvider(): StartDrawingShapeAction {
        editorBundle.handlerManager().shapeHandlerManager.activeShapeDrawingProvider()
        return this
    }
}
