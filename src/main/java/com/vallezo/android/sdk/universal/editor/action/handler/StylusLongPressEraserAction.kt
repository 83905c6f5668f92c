/*
 * Turns a stylus long press into an erasing session. It posts a PreparePressureErasingEvent,
 * hit-tests the pressed point and force-renders the area under the eraser. It then switches the
 * shape handler manager to the erase provider. The hit box is written into touchData before
 * startErasing runs, so the erase handler receives touch data that already carries its box.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyScreenRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.events.note.PreparePressureErasingEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartErasingArgs
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import io.reactivex.rxjava3.core.Observable

class StylusLongPressEraserAction(editorBundle: EditorBundle, val touchData: TouchData): RxBaseAppAction<Any>(editorBundle) {

    override fun create(): Observable<Any> {
        return Observable.just(this)
            .flatMap { preparePressureErasing() }
    }

    /**
     * Returns at once when an eraser handler is already active. Otherwise it picks the args whose
     * quit event goes to the new handler: shape-drawing args when a shape drawing handler is
     * active, else the restored user-provider args. The handler checks read the state before
     * activeShapeProvider is called.
     */
    fun startErasing(touchData: TouchData) {
        if (editorBundle.shapeHandlerManager().isEraserHandler()) {
            return
        }
        val args = if (!editorBundle.shapeHandlerManager().isShapeDrawingHandler()) {
            PressureDetectHandlerAction.Args.restoreUserProviderDrawingArgs()
        } else {
            PressureDetectHandlerAction.Args.shapeDrawingArgs()
        }
        val manager = editorBundle.shapeHandlerManager()
        manager.activeShapeProvider("erase_provider")
        manager.activeHandler?.startErasing(StartErasingArgs(touchData, args.quitEvent))
    }

    /**
     * The bounding rect of a one-point list spans only that point, so it is grown by the eraser
     * width on both axes. That rect is force-rendered once for each box the hit test emits.
     */
    fun hitTestAndRefresh(touchData: TouchData): Observable<Any> {
        val pointList = TouchPointList()
        pointList.add(touchData.touchPoint)
        val point = pointList.points.first()
        val shapeDrawingArgs = editorBundle.uiDrawingArgs()
        val editRect = pointList.boundingRect.apply { expand(shapeDrawingArgs.eraserWidth, shapeDrawingArgs.eraserWidth) }
        return hitTestVisibleBoxObservable(point)
            .doOnNext { touchData.boxInfo = it }
            .flatMap { forceRenderNoteDirtyScreenRectToDisplay(it, editRect) }
    }

    /**
     * The event is posted when create's stream is subscribed, before the hit test runs.
     * startErasing then runs once for each refreshed box.
     */
    fun preparePressureErasing(): Observable<Any> {
        editorBundle.postEvent(PreparePressureErasingEvent())
        return hitTestAndRefresh(touchData)
                .doOnNext { startErasing(touchData) }
    }
}
