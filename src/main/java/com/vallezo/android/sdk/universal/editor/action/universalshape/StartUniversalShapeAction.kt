/*
 * Activates the shape provider registered as universal_shape_drawing_provider on the main UI
 * scheduler and emits the action itself. With userProvider true it calls activeUserProvider with
 * the flag set; otherwise it calls activeShapeProvider, the path StartEditUniversalShapeAction
 * takes.
 */
package com.vallezo.android.sdk.universal.editor.action.universalshape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager

import io.reactivex.rxjava3.core.Observable

/**
 * Start universal shape.
 */

class StartUniversalShapeAction(editorBundle: EditorBundle, private val userProvider: Boolean)
    : RxBaseAppAction<StartUniversalShapeAction>(editorBundle) {
    override fun create(): Observable<StartUniversalShapeAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .map {
                activateShapeProvider()
            }
    }

    /**
     * Returning this lets the map step re-emit the action as the Observable's single item.
     */
    private fun activateShapeProvider() : StartUniversalShapeAction  {
        if (userProvider) {
            editorBundle.handlerManager().shapeHandlerManager.activeUserProvider("universal_shape_drawing_provider", true)
        } else {
            editorBundle.handlerManager().shapeHandlerManager.activeShapeProvider("universal_shape_drawing_provider")
        }
        return this
    }
}
