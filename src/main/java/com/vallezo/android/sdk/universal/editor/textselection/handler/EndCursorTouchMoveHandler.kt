/*
 * Moves the end cursor of a selection while its start stays fixed, mirroring the start-cursor
 * handler. The anchor downPoint goes to the centre of the first selected character and
 * startPosition is pinned to the selection start. Each drag then spans from that anchor to the
 * finger. A move to the previous page counts as a reversal only once the selection already spans
 * pages.
 */
package com.vallezo.android.sdk.universal.editor.textselection.handler

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.hitPageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.isHasCrossPage
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

/**
 * 尾部游标的移动的处理逻辑
 */
class EndCursorTouchMoveHandler(textSelectionManager: TextSelectionManager) : BaseTextSelectionTouchMoveHandler(textSelectionManager) {

    /**
     * Returns without change if there is no selection or it has no character rects; otherwise the
     * anchor becomes the first rect's centre.
     */
    fun moveDownPointToFirstChar(selection: PageSelectionInfo?) {
        val readerSelection = selection?.selection ?: return
        val rect = readerSelection.charRectList().firstOrNull() ?: return
        updateDownPoint(TouchPoint(rect.centerX(), rect.centerY()))
        stateInfo.startPosition = readerSelection.selectionRange().startPosition
    }

    override fun createSelectOnScreenArgs(current: TouchData): SelectOnScreenArgs {
        // The base args already run from the anchor to the finger; pinning the stored start
        // position keeps the start from shifting while the end moves.
        return super.createSelectOnScreenArgs(current).also {
            it.startPosition = stateInfo.startPosition
            it.isEndBeMoved = true
        }
    }

    /**
     * Reversal applies only when the selection already crosses pages, and only for a move toward
     * the previous page.
     */
    override fun isReverse(crossPageType: CrossPageType): Boolean {
        if (!stateInfo.isHasCrossPage()){
            return false
        }
        return crossPageType == CrossPageType.PrevPage
    }

    override fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {
        moveDownPointToFirstChar(selection)
    }

    override fun updateDownPoint(touchData: TouchData) {
        // Without a hit page selection the raw touch point becomes the anchor.
        if (stateInfo.hitPageSelectionInfo == null){
            updateDownPoint(touchData.touchPoint)
            return
        }
        moveDownPointToFirstChar(stateInfo.hitPageSelectionInfo)
    }

}
