/*
 * Handles drags on the page after a cross-page selection. There the selection's start is pinned to
 * the first character of that page's selected text and only the end follows the finger. Both
 * down-point hooks route through updateFromFirstText, which stores the anchor point and
 * startPosition in the shared stateInfo. Both argument builders read those values back, so a
 * down-point hook must run before either builder.
 */
package com.vallezo.android.sdk.universal.editor.textselection.handler

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureHitBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.firstTextFirstCharPoint
import com.vallezo.android.sdk.universal.editor.extension.firstTextFirstCharPosition
import com.vallezo.android.sdk.universal.editor.extension.hitPageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.lastTextLastCharPosition
import com.vallezo.android.sdk.universal.editor.extension.lastTextLastCharPoint
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

/**
 * 修改后一页选区起点;
 * 1.更新down点坐标为跨页后一页选择内容第一个字的首个点
 * 2.更新startPosition
 * 3.更新选择范围为down点至当前页最后一个字符最后一个点
 * 4.选择范围起始点改变
 */
class NextPageTouchMoveHandler(textSelectionManager: TextSelectionManager) : BaseTextSelectionTouchMoveHandler(textSelectionManager) {
    /**
     * Reports a reversed drag only for PrevPage crossings; every other crossing type returns
     * false.
     */
    override fun isReverse(crossPageType: CrossPageType) = crossPageType == CrossPageType.PrevPage

    /**
     * Moves the down point to the first character of the given page selection and stores that
     * character's position as startPosition, so later args keep the start fixed there. The current
     * touch point is passed through to firstTextFirstCharPoint.
     */
    private fun updateFromFirstText(selection: PageSelectionInfo?, touchData: TouchData) {
        val pagePoint = selection.firstTextFirstCharPoint(touchData.touchPoint)
        updateDownPoint(TouchPoint(pagePoint.x, pagePoint.y))
        stateInfo.startPosition = selection.firstTextFirstCharPosition()
    }

    override fun updateDownPoint(touchData: TouchData) {
        updateFromFirstText(stateInfo.hitPageSelectionInfo, touchData)
    }

    override fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {
        updateFromFirstText(selection, touchData)
    }

    /**
     * Keeps the base arguments but overwrites startPosition with the stored anchor and flags the
     * end as the moving side.
     */
    override fun createSelectOnScreenArgs(current: TouchData): SelectOnScreenArgs {
        return super.createSelectOnScreenArgs(current).apply {
            this@apply.startPosition = stateInfo.startPosition
            this@apply.isEndBeMoved = true
        }
    }

    /**
     * Selects from the pinned down point to the last character of the hit page's selection. Both
     * positions are set explicitly: the start comes from the stored anchor and the end from the
     * hit page selection's last character.
     */
    override fun createSelectToPageEndArgs(touchData: TouchData): SelectOnScreenArgs {
        val endPoint = stateInfo.hitPageSelectionInfo.lastTextLastCharPoint(touchData.touchPoint)
        return SelectOnScreenArgs(
            stateInfo.contentPath,
            stateInfo.ensureHitBoxInfo(),
            stateInfo.downPoint.toPointF(),
            endPoint,
            true
        ).apply {
            this.isEndBeMoved = true
            this.startPosition = stateInfo.startPosition
            this.endPosition = stateInfo.hitPageSelectionInfo.lastTextLastCharPosition()
        }
    }
}
