/*
 * Drives the annotation selection gesture. Touch data from the reader is buffered on the main UI
 * scheduler and empty batches are dropped. When a batch completes the touch, the handler leaves
 * selection by restoring the user shape provider and passes the batch to singleTapUp.
 * startAnnotationSelection seeds the starting box and down point from the event args. Disposing,
 * or touching outside the content, also hides the menu or leaves selection.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toDownTouchData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.note.HideAnnotationSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import io.reactivex.rxjava3.core.Observable

class AnnotationSelectionDrawingHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader)
    : BaseShapeHandlerAction<List<TouchData>>(editorBundle, touchReader) {

    /**
     * Empty buffers are filtered out first, so onSelectionTouches, isTouchDone and finishSelection
     * always receive at least one touch.
     */
    override fun create(): Observable<List<TouchData>> {
        return subscribeTouchData()
                .touchBuffer(scheduler = mainUIScheduler)
                .filter { it.isNotEmpty() }
                .doOnNext { onSelectionTouches(it) }
                .filter { isTouchDone(it) }
                .doOnNext { finishSelection(it) }
    }

    /**
     * The menu hide event is posted after the base dispose, so disposing the handler also closes
     * any annotation selection menu.
     */
    override fun dispose() {
        super.dispose()
        hideMenu()
    }

    fun onSelectionTouches(dataList: List<TouchData>) {
    }

    /**
     * The user provider is restored before singleTapUp handles the finished batch.
     */
    fun finishSelection(dataList: List<TouchData>) {
        quitAnnotationSelection()
        singleTapUp(dataList)
    }

    fun quitAnnotationSelection() {
        editorBundle.shapeHandlerManager().restoreUserProvider()
    }

    /**
     * Fills the inherited hitTestBoxInfo and down fields from the event. The touch point becomes
     * down touch data relative to args.virtualBoxInfo, the same box stored for hit testing.
     */
    fun startAnnotationSelection(args: StartAnnotationSelectionArgs) {
        hitTestBoxInfo = args.virtualBoxInfo
        down = args.touchPoint.toDownTouchData(boxInfo = args.virtualBoxInfo)
    }

    fun hideAnnotationMenu() {
        editorBundle.postEvent(HideAnnotationSelectionMenuEvent())
    }

    fun hideMenu() {
        hideAnnotationMenu()
    }

    /**
     * Runs the base outside-touch handling first, then also leaves annotation selection by
     * restoring the user provider.
     */
    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        quitAnnotationSelection()
    }

    override fun onTouchDown(touchData: TouchData) {
    }

    override fun onTouchMove(touchData: TouchData) {
    }

    override fun onTouchUp(touchData: TouchData) {
    }
}
