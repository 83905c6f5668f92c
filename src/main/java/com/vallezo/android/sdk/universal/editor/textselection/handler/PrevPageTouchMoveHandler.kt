/*
 * Handles drags on the page before a cross-page selection. It mirrors the next-page handler: the
 * selection's end is pinned to the last character of that page's selected text, and only the start
 * follows the finger. Both down-point hooks store the anchor point and endPosition in stateInfo
 * through updateFromLastText. Both argument builders then read those values, so a down-point hook
 * has to run before either builder is used.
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
import com.vallezo.android.sdk.universal.editor.extension.lastTextLastCharPoint
import com.vallezo.android.sdk.universal.editor.extension.lastTextLastCharPosition
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

/**
 * 修改上一页选区终点;
 * 1.更新down点坐标为跨页上一页选择内容最后一个字的最后的点
 * 2.更新endPosition
 * 3.更新选择范围为当前页第一个字符第一个点至down点
 * 4.选择范围结束点改变
 */
class PrevPageTouchMoveHandler(textSelectionManager: TextSelectionManager) : BaseTextSelectionTouchMoveHandler(textSelectionManager) {
    /**
     * Reports a reversed drag only for NextPage crossings; every other crossing type returns
     * false.
     */
    override fun isReverse(crossPageType: CrossPageType) = crossPageType == CrossPageType.NextPage

    /**
     * Moves the down point to the last character of the given page selection and records its
     * position as endPosition, so the end stays fixed while the start moves.
     */
    private fun updateFromLastText(selection: PageSelectionInfo?, touchData: TouchData) {
        val pagePoint = selection.lastTextLastCharPoint(touchData.touchPoint)
        updateDownPoint(TouchPoint(pagePoint.x, pagePoint.y))
        stateInfo.endPosition = selection.lastTextLastCharPosition()
    }

    override fun updateDownPoint(touchData: TouchData) {
        updateFromLastText(stateInfo.hitPageSelectionInfo, touchData)
    }

    override fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {
        updateFromLastText(selection, touchData)
    }

    /**
     * The current touch becomes the start point and the stored down point becomes the end point,
     * the reverse of the base order. Only endPosition is pinned; the start position is left for
     * the selection to resolve from the touch point.
     */
    override fun createSelectOnScreenArgs(current: TouchData): SelectOnScreenArgs {
        return SelectOnScreenArgs(
            stateInfo.contentPath,
            stateInfo.ensureHitBoxInfo(),
            current.touchPoint.toPointF(),
            stateInfo.downPoint.toPointF(),
            true
        ).apply {
            this.isStartBeMoved = true
            this.endPosition = stateInfo.endPosition
        }
    }

    /**
     * Selects from the first character of the hit page's selection up to the pinned down point.
     * Both positions are given, so the range covers the page start through the anchored end.
     */
    override fun createSelectToPageStartArgs(touchData: TouchData): SelectOnScreenArgs {
        val startPoint = stateInfo.hitPageSelectionInfo.firstTextFirstCharPoint(touchData.touchPoint)
        return SelectOnScreenArgs(
            stateInfo.contentPath,
            stateInfo.ensureHitBoxInfo(),
            startPoint,
            stateInfo.downPoint.toPointF(),
            true
        ).apply {
            // Marks the start as the moved side while the end stays at the recorded endPosition.
            this.isStartBeMoved = true
            this.startPosition = stateInfo.hitPageSelectionInfo.firstTextFirstCharPosition()
            this.endPosition = stateInfo.endPosition
        }
    }
}
