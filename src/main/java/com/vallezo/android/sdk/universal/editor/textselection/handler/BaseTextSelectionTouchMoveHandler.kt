/*
 * Builds the SelectOnScreenArgs requests that turn a drag into a text-selection range, for
 * subclasses that each move one end of the selection. Every builder reads the shared
 * TextSelectionStateInfo held by textSelectionManager: downPoint is the fixed anchor of the drag,
 * hitPageSelectionInfo is the page selection under it, and startPosition/endPosition are the
 * current range. initTextSelection or startTextSelection seeds that state first. The builders then
 * turn a TouchData into args, pinning start or end positions so a fixed end does not drift, and
 * normalizePosition puts the stored positions back in order.
 */
package com.vallezo.android.sdk.universal.editor.textselection.handler

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.ensureHitBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.firstTextFirstCharPoint
import com.vallezo.android.sdk.universal.editor.extension.firstTextFirstCharPosition
import com.vallezo.android.sdk.universal.editor.extension.hitPageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.lastTextLastCharPoint
import com.vallezo.android.sdk.universal.editor.extension.lastTextLastCharPosition
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

/**
 * 文字选中逻辑,触摸事件监听器,用于控制文本整体的选中逻辑
 * 主要针对触摸事件的判断
 */
abstract class BaseTextSelectionTouchMoveHandler(val textSelectionManager: TextSelectionManager) {
    //更新downPoint
    open fun updateDownPoint(touchData: TouchData) {}

    /**
     * Overwrites the shared anchor point in place; the log lambda is built before the set, so its
     * "before" part shows the old anchor.
     */
    fun updateDownPoint(touchPoint: TouchPoint) {
        TextSelectionLogUtils.d(javaClass) {
            "updateStartPoint: before =${stateInfo.downPoint} , after" + touchPoint
        }
        stateInfo.downPoint.set(touchPoint)
    }

    /**
     * By default no cross-page move reverses the drag direction; the cursor subclasses override
     * this.
     */
    open fun isReverse(crossPageType: CrossPageType): Boolean = false

    /**
     * Collapses the request to a single spot: the touch point is both start and end point and the
     * given position is both start and end position, giving an empty range at that position.
     */
    fun createPositionArgs(stateInfo: TextSelectionStateInfo, position: ReaderPosition, touchData: TouchData): SelectOnScreenArgs {
        val touchPoint = touchData.touchPoint.toPointF()
        return SelectOnScreenArgs(stateInfo.contentPath, stateInfo.ensureHitBoxInfo(),
                touchPoint, touchPoint, true).also {
            it.startPosition = position
            it.endPosition = position
        }
    }

    open fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {

    }

    /**
     * Same single-point request as createPositionArgs but with no positions set, so the range
     * comes from the touch point alone; the reverse builders fall back to it when the hit page has
     * no selection.
     */
    fun createCrossHitPageInfoArgs(touchData: TouchData): SelectOnScreenArgs {
        val touchPoint = touchData.touchPoint.toPointF()
        return SelectOnScreenArgs(stateInfo.contentPath, stateInfo.ensureHitBoxInfo(),
                touchPoint, touchPoint, true)
    }

    /**
     * Collapses the request onto the end of the hit page's current selection, or onto the bare
     * touch point if the hit page, its selection or its range is missing.
     */
    fun createReverseToCurrentEndPositionArgs(touchData: TouchData): SelectOnScreenArgs {
        val position = stateInfo.hitPageSelectionInfo?.selection?.selectionRange()?.endPosition
        if (position == null) {
            TextSelectionLogUtils.d(this.javaClass) { "createCurrentEndPositionArgs error position" }
            return createCrossHitPageInfoArgs(touchData)
        }
        return createPositionArgs(stateInfo, position, touchData)
    }

    /**
     * Mirror of the end-position variant: collapses onto the start of the hit page's selection
     * range, with the same fallback when any link in the chain is null.
     */
    fun createReverseToCurrentStartPositionArgs(touchData: TouchData): SelectOnScreenArgs {
        val start = stateInfo.hitPageSelectionInfo?.selection?.selectionRange()
        if (start == null) {
            TextSelectionLogUtils.d(this.javaClass) { "createStartPositionArgs error position" }
            return createCrossHitPageInfoArgs(touchData)
        }
        return createPositionArgs(stateInfo, start.startPosition, touchData)
    }

    /**
     * Default drag: the anchor stays at downPoint and the end follows the finger, so the end is
     * marked as moved.
     */
    open fun createSelectOnScreenArgs(current: TouchData): SelectOnScreenArgs {
        return SelectOnScreenArgs(stateInfo.contentPath, stateInfo.ensureHitBoxInfo(),
                stateInfo.downPoint.toPointF(), current.touchPoint.toPointF(), true).also {
            it.isEndBeMoved = true
        }
    }

    /**
     * Extends the selection from the anchor to the point of the last character on the hit page,
     * and pins the end position to that character's position.
     */
    open fun createSelectToPageEndArgs(touchData: TouchData): SelectOnScreenArgs {
        return SelectOnScreenArgs(stateInfo.contentPath, stateInfo.ensureHitBoxInfo(),
                stateInfo.downPoint.toPointF(),
                stateInfo.hitPageSelectionInfo.lastTextLastCharPoint(touchData.touchPoint), true).also {
            it.isEndBeMoved = true
            val selection = stateInfo.hitPageSelectionInfo?.selection
            // If the anchor lies inside the first character rect of the existing selection, the
            // start is pinned to that selection's start position instead of being recomputed from
            // the anchor point.
            if (selection != null && selection.charRectList()
                            .firstOrNull()?.contains(stateInfo.downPoint.x, stateInfo.downPoint.y) == true) {
                it.startPosition = selection.selectionRange().startPosition
            }

        }.also {
            //更新args当前选中范围的尾部
            it.endPosition =  stateInfo.hitPageSelectionInfo.lastTextLastCharPosition()
        }
    }

    /**
     * Mirror of createSelectToPageEndArgs: the start goes to the first character of the hit page
     * and is pinned to its position, while the end stays at the anchor and is pinned to the
     * existing selection end when the anchor lies in its last character rect.
     */
    open fun createSelectToPageStartArgs(touchData: TouchData): SelectOnScreenArgs {
        return SelectOnScreenArgs(stateInfo.contentPath, stateInfo.ensureHitBoxInfo(),
                stateInfo.hitPageSelectionInfo.firstTextFirstCharPoint(touchData.touchPoint),
                stateInfo.downPoint.toPointF(), true).also {
            it.isStartBeMoved = true
            it.startPosition = stateInfo.hitPageSelectionInfo.firstTextFirstCharPosition()
            val selection = stateInfo.hitPageSelectionInfo?.selection
            if (selection != null && selection.charRectList()
                            .lastOrNull()?.contains(stateInfo.downPoint.x, stateInfo.downPoint.y) == true) {
                it.endPosition = selection.selectionRange().endPosition
            }

        }
    }

    //开启选中的初始化逻辑，用于清空数据
    fun initTextSelection(touchPoint: TouchPoint, boxInfo: BoxInfo) {
        // The previous selection is cleared before the new anchor and hit box are stored.
        textSelectionManager.clearSelection()
        updateDownPoint(touchPoint)
        textSelectionManager.updateHitBoxInfo(boxInfo)
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun lockCurrentPagePosition(charPositionRange: PageRange) {}

    /**
     * Swaps the stored positions when start compares above end by asInteger; for example start 120
     * and end 80 become start 80 and end 120. Equal values are left as they are.
     */
    fun normalizePosition() {
        if (stateInfo.startPosition.asInteger() > stateInfo.endPosition.asInteger()) {
            val temp = stateInfo.endPosition
            stateInfo.endPosition = stateInfo.startPosition
            stateInfo.startPosition = temp
        }
    }

    //开启文本选择
    fun startTextSelection(args: StartTextSelectionArgs) {
        // Returns without changes when the event carries no selection; otherwise the state range
        // is seeded from that selection's start and end positions.
        val selection = args.selection.selection ?: return
        stateInfo.startPosition = selection.selectionRange().startPosition
        stateInfo.endPosition = selection.selectionRange().endPosition
    }

    /**
     * Read from textSelectionManager on each access, so every handler sharing that manager reads
     * and writes the same state.
     */
    val stateInfo: TextSelectionStateInfo
        get() = textSelectionManager.stateInfo
}
