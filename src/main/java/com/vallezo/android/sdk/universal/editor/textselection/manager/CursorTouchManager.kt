/*
 * Routes text-selection touch work to a handler picked by the cursor touch state stored in the
 * shared TextSelectionManager's stateInfo. A touch-down or a page crossing sets that state first.
 * Every later create, init, reverse or update call then goes to the handler the state maps to at
 * that moment. The state is read again on each call, so reassigning cursorTouchState switches the
 * handler at once. Both reset and startTextSelection put the state back to EndCursorState.
 */
package com.vallezo.android.sdk.universal.editor.textselection.manager

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.CursorTouchState
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.getCrossPageOffset
import com.vallezo.android.sdk.universal.editor.extension.isHitFirstPage
import com.vallezo.android.sdk.universal.editor.extension.isOnNextPage
import com.vallezo.android.sdk.universal.editor.extension.isOnPrevPage
import com.vallezo.android.sdk.universal.editor.textselection.handler.BaseTextSelectionTouchMoveHandler
import com.vallezo.android.sdk.universal.editor.textselection.handler.BeginCursorTouchMoveHandler
import com.vallezo.android.sdk.universal.editor.textselection.handler.EndCursorTouchMoveHandler
import com.vallezo.android.sdk.universal.editor.textselection.handler.NextPageTouchMoveHandler
import com.vallezo.android.sdk.universal.editor.textselection.handler.NormalCursorTouchMoveHandler
import com.vallezo.android.sdk.universal.editor.textselection.handler.PrevPageTouchMoveHandler
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

class CursorTouchManager(val textSelectionManager: TextSelectionManager) {
    /**
     * All five handlers are built with the same textSelectionManager, so they read and write one
     * shared stateInfo. Adding a new CursorTouchState without an entry here sends its calls to the
     * fallback handler.
     */
    private val handlersByCursorState: MutableMap<CursorTouchState, BaseTextSelectionTouchMoveHandler> = mutableMapOf(
        CursorTouchState.NormalCursorState to NormalCursorTouchMoveHandler(textSelectionManager),
        CursorTouchState.BeginCursorState to BeginCursorTouchMoveHandler(textSelectionManager),
        CursorTouchState.EndCursorState to EndCursorTouchMoveHandler(textSelectionManager),
        CursorTouchState.NextPageCursorState to NextPageTouchMoveHandler(textSelectionManager),
        CursorTouchState.PrevPageCursorState to PrevPageTouchMoveHandler(textSelectionManager),
    )

    // Used when the current cursor state has no registered handler
    private val endCursorHandler = EndCursorTouchMoveHandler(textSelectionManager)

    /**
     * Looks up the handler on every call. A state with no entry gets endCursorHandler, which is a
     * separate instance from the EndCursorState handler in the map.
     */
    fun getCurrentHandler(): BaseTextSelectionTouchMoveHandler {
        return handlersByCursorState[getStateInfo().cursorTouchState] ?: endCursorHandler
    }

    fun getStateInfo(): TextSelectionStateInfo {
        return textSelectionManager.stateInfo
    }

    /**
     * Page crossing wins over the cursor index. Dragging index 0 while isOnNextPage is true gives
     * NextPageCursorState, not BeginCursorState. An index such as 2 or -1 gives NormalCursorState.
     */
    fun updateCursorTouchStateByIndex(draggingCursorIndex: Int) {
        // Cursor index 0 is the begin cursor, 1 the end cursor
        getStateInfo().cursorTouchState = when {
            getStateInfo().isOnNextPage() -> CursorTouchState.NextPageCursorState
            getStateInfo().isOnPrevPage() -> CursorTouchState.PrevPageCursorState
            draggingCursorIndex == 0 -> CursorTouchState.BeginCursorState
            draggingCursorIndex == 1 -> CursorTouchState.EndCursorState
            else -> CursorTouchState.NormalCursorState
        }
        TextSelectionLogUtils.d(CursorTouchManager::class.java) {
            "updateCursorTouchState: ${getStateInfo().cursorTouchState} , ${getStateInfo().getCrossPageOffset()}"
        }
    }

    /**
     * This and the other create methods return whatever the current handler builds. The same
     * touchData can give different args once the state has changed.
     */
    fun createCrossHitPageInfoArgs(touchData: TouchData): SelectOnScreenArgs {
        return getCurrentHandler().createCrossHitPageInfoArgs(touchData)
    }

    fun createReverseToCurrentEndPositionArgs(touchData: TouchData): SelectOnScreenArgs {
        return getCurrentHandler().createReverseToCurrentEndPositionArgs(touchData)
    }

    fun createReverseToCurrentStartPositionArgs(touchData: TouchData): SelectOnScreenArgs {
        return getCurrentHandler().createReverseToCurrentStartPositionArgs(touchData)
    }

    fun createSelectOnScreenArgs(touchData: TouchData): SelectOnScreenArgs {
        return getCurrentHandler().createSelectOnScreenArgs(touchData)
    }

    fun createSelectToPageEndArgs(touchData: TouchData): SelectOnScreenArgs {
        return getCurrentHandler().createSelectToPageEndArgs(touchData)
    }

    fun createSelectToPageStartArgs(touchData: TouchData): SelectOnScreenArgs {
        return getCurrentHandler().createSelectToPageStartArgs(touchData)
    }

    fun initTextSelection(touchPoint: TouchPoint, boxInfo: BoxInfo) {
        getCurrentHandler().initTextSelection(touchPoint, boxInfo)
    }

    /**
     * Whether a crossing counts as reverse is decided by the current handler, so the answer
     * depends on which cursor is being dragged.
     */
    fun isReverseCrossPage(crossPageType: CrossPageType): Boolean {
        return getCurrentHandler().isReverse(crossPageType)
    }

    /**
     * The state must be set before the handler is looked up. Otherwise the down point and
     * normalization would go to the handler left over from the previous gesture.
     */
    fun onTouchDown(touchData: TouchData, draggingCursorIndex: Int) {
        updateCursorTouchStateByIndex(draggingCursorIndex)
        getCurrentHandler().updateDownPoint(touchData)
        getCurrentHandler().normalizePosition()
    }

    /**
     * Clears downPoint to a default TouchPoint and returns to EndCursorState, so the next lookup
     * finds the mapped end-cursor handler.
     */
    fun reset() {
        getStateInfo().downPoint = TouchPoint()
        getStateInfo().cursorTouchState = CursorTouchState.EndCursorState
        TextSelectionLogUtils.d(CursorTouchManager::class.java) { "reset" }
    }

    /**
     * The state is set before the lookup, so args always reach the EndCursorState handler from the
     * map, whatever the previous state was.
     */
    fun startTextSelection(args: StartTextSelectionArgs) {
        getStateInfo().cursorTouchState = CursorTouchState.EndCursorState
        getCurrentHandler().startTextSelection(args)
    }

    fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {
        getCurrentHandler().updateCrossDownPoint(selection, touchData)
    }

    /**
     * Unlike updateCursorTouchStateByIndex, no cursor index is used here. A hit on the first page
     * gives BeginCursorState, and every other non-crossing case falls to EndCursorState, so
     * NormalCursorState is never chosen.
     */
    fun updateCursorTouchStateOnCross() {
        getStateInfo().cursorTouchState = when {
            getStateInfo().isOnNextPage() -> CursorTouchState.NextPageCursorState
            getStateInfo().isOnPrevPage() -> CursorTouchState.PrevPageCursorState
            getStateInfo().isHitFirstPage() -> CursorTouchState.BeginCursorState
            else -> CursorTouchState.EndCursorState
        }
        TextSelectionLogUtils.d(CursorTouchManager::class.java) {
            "updateCursorTouchState: ${getStateInfo().cursorTouchState} , ${getStateInfo().getCrossPageOffset()}"
        }
    }

    /**
     * Stores the box straight into the shared state, with no handler involved.
     */
    fun updateHitBoxInfo(hitBoxInfo: BoxInfo) {
        getStateInfo().hitBoxInfo = hitBoxInfo
    }
}
