/*
 * Switches the shape handler manager to "transform_provider" on the main UI scheduler, the
 * provider that StartTransformAction checks before doing any work. It then posts a
 * TransformEditEvent that carries the transform bean and the name of the provider that was active
 * before the switch, and emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.TransformEditEvent
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class StartTransformHandlerAction(
        editorBundle: EditorBundle,
        private val transformBean: ShapeTransformBean) : RxBaseAppAction<StartTransformHandlerAction>(editorBundle) {

    override fun create(): Observable<StartTransformHandlerAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext {
                    editorBundle.activateTransformProvider()
                }
    }

    private fun EditorBundle.activateTransformProvider() {
        // Read before the switch, because after activeShapeProvider runs this would already return
        // the new name.
        val oldProvider = handlerManager().shapeHandlerManager.activeProviderName
        handlerManager().shapeHandlerManager.activeShapeProvider("transform_provider")
        postEvent(TransformEditEvent(transformBean, oldProvider))
    }

}
