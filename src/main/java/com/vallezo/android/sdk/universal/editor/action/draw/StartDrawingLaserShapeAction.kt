/*
 * Switches the shape handler manager to the provider registered as "laser_shape_drawing_provider"
 * once the returned observable is subscribed, doing the switch on the main UI scheduler and
 * emitting the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.draw

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager

import io.reactivex.rxjava3.core.Observable

class StartDrawingLaserShapeAction(editorBundle: EditorBundle) : RxBaseAppAction<StartDrawingLaserShapeAction>(editorBundle) {
    override fun create(): Observable<StartDrawingLaserShapeAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map { activateLaserShapeProvider() }
    }

    fun activateLaserShapeProvider(): StartDrawingLaserShapeAction {
        // The true flag fills the same argument slot that StartEraseAction fills from its
        // updateToolbar field.
        editorBundle.handlerManager().shapeHandlerManager.activeUserProvider("laser_shape_drawing_provider", true)
        return this
    }
}
