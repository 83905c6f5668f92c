/*
 * Moves the start cursor of a selection while its end stays fixed. The anchor downPoint is placed
 * on the centre of the last selected character and endPosition is pinned to the selection end.
 * Each drag then builds args from the finger as start to that anchor as end. A move to the next
 * page counts as a reversal only once the selection already spans pages.
 */
package com.vallezo.android.sdk.universal.editor.textselection.handler

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureHitBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.hitPageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.isHasCrossPage
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

/**
 * 开头游标的移动的处理逻辑
 */
class BeginCursorTouchMoveHandler(textSelectionManager: TextSelectionManager) : BaseTextSelectionTouchMoveHandler(textSelectionManager) {

    /**
     * Returns without change if there is no selection or it has no character rects. Example: a
     * last rect from (100,40) to (120,60) puts the anchor at (110,50).
     */
    fun moveDownPointToLastChar(selection: PageSelectionInfo?) {
        val readerSelection = selection?.selection ?: return
        val rect = readerSelection.charRectList().lastOrNull() ?: return
        updateDownPoint(TouchPoint(rect.centerX(), rect.centerY()))
        stateInfo.endPosition = readerSelection.selectionRange().endPosition
    }

    /**
     * The start follows the finger and the end is pinned to the stored end position, so only the
     * start moves.
     */
    override fun createSelectOnScreenArgs(current: TouchData): SelectOnScreenArgs {
        return SelectOnScreenArgs(stateInfo.contentPath,  stateInfo.ensureHitBoxInfo(),
                current.touchPoint.toPointF(), stateInfo.downPoint.toPointF(), true).also {
            it.isStartBeMoved = true
            it.endPosition = stateInfo.endPosition
        }
    }

    override fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {
        moveDownPointToLastChar(selection)
    }

    override fun updateDownPoint(touchData: TouchData) {
        // Without a hit page selection the raw touch point becomes the anchor.
        if (stateInfo.hitPageSelectionInfo == null){
            updateDownPoint(touchData.touchPoint)
            return
        }
        moveDownPointToLastChar(stateInfo.hitPageSelectionInfo)
    }

    /**
     * Reversal applies only when the selection already crosses pages, and only for a move toward
     * the next page.
     */
    override fun isReverse(crossPageType: CrossPageType): Boolean {
        if (!stateInfo.isHasCrossPage()){
            return false
        }
        return crossPageType == CrossPageType.NextPage
    }
}
