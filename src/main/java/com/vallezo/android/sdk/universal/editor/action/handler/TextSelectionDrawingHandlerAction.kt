/*
 * Drives text selection with the pen. A long press starts it through startTextSelection, which
 * sets the down point and turns on low-latency highlight rendering. Later moves update a
 * TextSelectionManager, and touch batches buffered on the main UI scheduler redraw the highlight.
 * When a gesture finishes, either the selection menu is shown or selection mode is quit. Quitting
 * restores the user's provider, removes the highlight renderer and redraws.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toDownTouchData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.events.note.HideTextSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowTextSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.createTextSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.textselection.action.OnScreenTextSelectionAction
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionHighlightManager
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import io.reactivex.rxjava3.core.Observable

class TextSelectionDrawingHandlerAction(
    editorBundle: EditorBundle,
    touchReader: ScribbleTouchReader
) : BaseShapeHandlerAction<List<TouchData>>(editorBundle, touchReader) {

    /**
     * This one manager holds the selection state and the highlight manager, and every query and
     * reset in this class goes through it.
     */
    private val textSelectionManager: TextSelectionManager = TextSelectionManager(editorBundle, TextSelectionStateInfo())

    /**
     * Each non-empty batch redraws the highlight. Only batches that isTouchDone accepts reach
     * onTouchBatchDone and are emitted.
     */
    override fun create(): Observable<List<TouchData>> {
        return subscribeTouchData()
            .touchBuffer(scheduler = mainUIScheduler)
            .filter { it.isNotEmpty() }
            .doOnNext { onTouchBatch(it) }
            .filter { isTouchDone(it) }
            .doOnNext { onTouchBatchDone(it) }
    }

    /**
     * Clearing after the base dispose also hides the menu and redraws, but only if a selection
     * existed.
     */
    override fun dispose() {
        super.dispose()
        clearSelection()
    }

    fun hasSelection(): Boolean {
        return textSelectionManager.hasSelection()
    }

    fun getStateInfo(): TextSelectionStateInfo {
        return textSelectionManager.stateInfo
    }

    fun getHighlightManager(): TextSelectionHighlightManager {
        return textSelectionManager.textSelectionHighlightManager
    }

    fun initHighlightDrawInfo() {
        getHighlightManager().initDrawInfo()
    }

    fun invalidateHighlight() {
        getHighlightManager().invalidate()
    }

    /**
     * A touch outside the content ends selection mode after the base handling.
     */
    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        quitTextSelection()
    }

    /**
     * The menu is hidden at every pen-down and is shown again only from onTouchBatchDone.
     */
    override fun onTouchDown(touchData: TouchData) {
        hideSelectionMenu()
        textSelectionManager.onTouchDown(touchData)
        initHighlightDrawInfo()
    }

    /**
     * A move that isMoved does not count as moved away from down is ignored.
     */
    override fun onTouchMove(touchData: TouchData) {
        if (!isMoved(down, touchData)) return
        processMoving(touchData)
    }

    fun onTouchBatch(dataList: List<TouchData>) {
        invalidateHighlight()
    }

    /**
     * A single tap, or a state that yields no selection info, ends selection mode. Otherwise the
     * menu is shown with that info.
     */
    fun onTouchBatchDone(dataList: List<TouchData>) {
        textSelectionManager.onTouchDone()
        if (singleTapUp(dataList)) {
            quitTextSelection()
            return
        }
        val info = getStateInfo().createTextSelectionInfo()
        if (info == null) {
            quitTextSelection()
            return
        }
        editorBundle.postEvent(ShowTextSelectionMenuEvent(info))
    }

    /**
     * Restores the user's provider, drops the highlight renderer and the selection state, then
     * redraws so the highlight disappears.
     */
    fun quitTextSelection() {
        editorBundle.shapeHandlerManager().restoreUserProvider()
        reset()
        display().subscribeWithDefault()
    }

    fun hideSelectionMenu() {
        editorBundle.postEvent(HideTextSelectionMenuEvent())
    }

    fun reset() {
        editorBundle.renderManager().removeRenderer("render_key_text_selection")
        textSelectionManager.reset()
    }

    /**
     * Moves take effect only while the manager reports a selection. The current point is stored
     * before OnScreenTextSelectionAction reads the manager.
     */
    fun processMoving(touchData: TouchData) {
        TextSelectionLogUtils.logSequence(touchData) { "move" }
        if (!hasSelection()) {
            TextSelectionLogUtils.logSequence(touchData) { "not has selection" }
            return
        }
        textSelectionManager.updateCurrentTouchData(touchData)
        OnScreenTextSelectionAction(textSelectionManager, touchData)
            .buildFast()
            .subscribeWithDefault()
    }

    /**
     * Seeds hitTestBoxInfo and down from the long-press args, so later moves are measured from the
     * press rather than from the first move.
     */
    fun startTextSelection(args: StartTextSelectionArgs) {
        hitTestBoxInfo = args.virtualBoxInfo
        // The selection starts from a long press, so the down point is moved back by the long-press time
        down = args.touchPoint.copy().apply {
            // For example, with a long-press time of 500 ms, a touch point stamped at 1500 ms
            // becomes a down timestamp of 1000 ms.
            timestamp -= editorBundle.handlerManager().longPressTime()
        }.toDownTouchData(boxInfo = args.virtualBoxInfo)
        textSelectionManager.startTextSelection(args)
        initHighlightDrawInfo()
        enableLowLatencyRender()
    }

    /**
     * hasSelection is read before reset, which clears the state. The menu is hidden and the screen
     * redrawn only when a selection was actually there.
     */
    fun clearSelection() {
        val hasSelection = hasSelection()
        reset()
        if (hasSelection) {
            hideSelectionMenu()
            display().subscribeWithDefault()
        }
    }

    fun enableLowLatencyRender() {
        getHighlightManager().setupLowLatencyRender()
    }
}
