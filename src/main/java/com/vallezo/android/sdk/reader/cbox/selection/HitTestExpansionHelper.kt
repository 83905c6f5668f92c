/*
 * Fills in a missing selection endpoint when one handle's touch point misses every character. The
 * known endpoint serves as anchor: a padded hit test oriented by writing mode is tried first, then
 * the column or row under the point is scanned. If an endpoint is still missing, the callback may
 * let it snap to the last character on screen.
 */
package com.vallezo.android.sdk.reader.cbox.selection

import android.graphics.PointF

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.hasHorizontalOverlapWith
import com.vallezo.android.sdk.geometry.extension.hasVerticalOverlapWith
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.api.isVertical
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils.hasTextOnScreen
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils.rect
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils.rectBottom
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils.rectLeft
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils.rectRight
import com.vallezo.android.sdk.reader.cbox.selection.CBoxSelectTextUtils.rectTop
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils

class HitTestExpansionHelper(
    private val expandArgs: HitTestExpansionArgs,
) {
    /**
     * 扩展命中测试，在触点的感应区内，主动去寻找扩展的点
     */
    private fun expandHitTest(hitPointInDocument: PointF, anchorPieceOfText: CBoxDataOnScreen.PieceOfText): CBoxDataOnScreen.PieceOfText? {
        // The anchor's writing mode decides both how the padding is oriented and whether a column
        // or a row is scanned.
        val writingMode = CBoxUtils.convert(anchorPieceOfText.cellOfScreen.writingMode)
        val result = hitTestByWritingMode(hitPointInDocument, writingMode)
        if (result != null) {
            return result
        }
        val expandResult = if (writingMode.isVertical())
            findTextInColumn(hitPointInDocument, anchorPieceOfText)
        else
            findTextInRow(hitPointInDocument, anchorPieceOfText)
        logHitExpand("hit expand: $expandResult")
        return expandResult
    }

    private fun findTextInColumn(pointF: PointF, anchorCharInfo: CBoxDataOnScreen.PieceOfText): CBoxDataOnScreen.PieceOfText? {
        val pageViewSize = CBoxPageViewUtils.getPageViewSize(pointF.x, expandArgs.viewSize, expandArgs.columnCount)
        val centerY = pageViewSize.centerY()
        val list = mutableListOf<CBoxDataOnScreen.PieceOfText>()
        for (text in textList) {
            // The page-rect check depends only on x, so it admits or rejects all characters at
            // once; for example, an x at or beyond the view width collects nothing. Characters are
            // filtered one by one only by their horizontal overlap with x.
            if (pageViewSize.contains(pointF.x, centerY) && text.rect().hasHorizontalOverlapWith(pointF.x)) {
                list.add(text)
            }
        }

        if (list.isEmpty()) {
            return null
        }

        // A point above the anchor's top takes the first collected character in list order; any
        // other point takes the last.
        return if (pointF.y < anchorCharInfo.rectTop()) {
            list.first()
        } else {
            list.last()
        }
    }

    private fun findTextInRow(pointF: PointF, anchorCharInfo: CBoxDataOnScreen.PieceOfText): CBoxDataOnScreen.PieceOfText? {
        val list = mutableListOf<CBoxDataOnScreen.PieceOfText>()
        for (text in textList) {
            // Collects, in list order, each character whose rect passes the vertical-overlap test
            // at the touch y.
            if (text.rect().hasVerticalOverlapWith(pointF.y)) {
                list.add(text)
            }
        }
        if (list.isEmpty()) {
            return null
        }
        val lastChar = list.last()

        // 判断last char是否在anchor char的后面
        val lastCharAfterAnchor = lastChar.rectTop() > anchorCharInfo.rectBottom() &&
                lastChar.rectRight() < anchorCharInfo.rectLeft()
        // A last character that lies both below and left of the anchor is returned directly; for
        // example, with anchor left 100 and bottom 50, a last character with top 60 and right 90
        // qualifies.
        if (lastCharAfterAnchor) {
            return lastChar
        }
        // Otherwise a point left of the anchor picks the first collected character, and any other
        // point the last.
        val beforeAnchor = pointF.x < anchorCharInfo.rectLeft()
        return if (beforeAnchor) {
            list.first()
        } else lastChar
    }

    private fun hitTestByWritingMode(
        pointInDocument: PointF,
        writingMode: ReaderWritingMode,
    ): CBoxDataOnScreen.PieceOfText? {
        val x = pointInDocument.x.toInt()
        val y = pointInDocument.y.toInt()
        // Vertical text swaps the paddings, so the vertical padding is applied left and right and
        // the horizontal one top and bottom.
        return if (writingMode.isVertical()) {
            CBoxSelectTextUtils.hitTestTextWithPadding(textList, x, y, verticalPadding, horizontalPadding)
        } else {
            CBoxSelectTextUtils.hitTestTextWithPadding(textList, x, y, horizontalPadding, verticalPadding)
        }
    }

    private fun canExtendToLastText(pointInDocument: PointF): Boolean {
        return expandArgs.isCanExtendToLastTextCallBack.invoke(pointInDocument.x, pointInDocument.y)
    }

    /**
     * Null when the page has no characters.
     */
    private fun getLastTextOrNull(dataOnScreen: CBoxDataOnScreen) = dataOnScreen.textList.lastOrNull()

    fun hitTestWithExpandIfNeeded(): HitTestExpandResult {
        // When hasTextOnScreen fails, both endpoints are returned as null.
        if (!dataOnScreen.hasTextOnScreen()) {
            return HitTestExpandResult(null, null)
        }

        val pointInDocument = expandArgs.let { it.startArgs.pointInDocument }
        val pointInDocument1 = expandArgs.let { it.endArgs.pointInDocument }
        var start = expandArgs.start
        var end = expandArgs.end
        // Expansion needs an anchor, so it runs only when exactly one endpoint is known; a missing
        // start is searched at the start point and a missing end at the end point.
        if (start != null || end != null) {
            if (start == null && end != null) {
                start = expandHitTest(pointInDocument, end)
            } else if (start != null && end == null) {
                end = expandHitTest(pointInDocument1, start)
            }
        }

        // Any endpoint still missing, including when both were missing, may snap to the last
        // character if the callback accepts that endpoint's own point.
        if (start == null && canExtendToLastText(pointInDocument)) {
            start = getLastTextOrNull(dataOnScreen)
        }
        if (end == null && canExtendToLastText(pointInDocument1)) {
            end = getLastTextOrNull(dataOnScreen)
        }
        return HitTestExpandResult(start, end)
    }

    /**
     * Declared after the methods but set during construction, before any public call can read
     * them.
     */
    private val dataOnScreen = expandArgs.dataOnScreen
    private val textList = dataOnScreen.textList

    companion object {

        const val DEBUG = false
        /**
         * Per-side margins from dimension resources, named for horizontal text;
         * hitTestByWritingMode swaps them for vertical text.
         */
        private val horizontalPadding = ResManager.getDimens(com.vallezo.android.sdk.readercore.R.dimen.select_text_selecting_hit_test_horizontal_padding).toFloat()
        private val verticalPadding = ResManager.getDimens(com.vallezo.android.sdk.readercore.R.dimen.select_text_selecting_hit_test_vertical_padding).toFloat()
    }
    // region logging

    private fun logHitExpand(msg: String) {
    }
    //endregion
}
