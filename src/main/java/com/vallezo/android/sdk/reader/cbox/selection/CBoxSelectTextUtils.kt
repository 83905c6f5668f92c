/*
 * Hit-tests touch points against the character cells of a CBoxDataOnScreen page and offers
 * rectangle helpers for those cells. A touch first tries the exact cell and then retries with a
 * padding from a dimension resource. The fuller search used while dragging handles is handed to
 * HitTestExpansionHelper through hitTestWithExpandIfNeeded.
 */
package com.vallezo.android.sdk.reader.cbox.selection

import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.orEmpty
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

object CBoxSelectTextUtils {
    /**
     * Margin from a dimension resource, added to each side of every cell in the second hit-test
     * pass.
     */
    private val hitTestPadding = ResManager.getDimens(com.vallezo.android.sdk.readercore.R.dimen.select_text_hit_test_padding).toFloat()

    fun CBoxDataOnScreen.hasTextOnScreen() = textList.isNonBlank()

    /**
     * 移动字符选中区域
     */
    fun getMovedTouchHitCharRect(startArgs: ReaderHitTestArgs, endArgs: ReaderHitTestArgs, start: CBoxDataOnScreen.PieceOfText?, end: CBoxDataOnScreen.PieceOfText?): RectF? {
        // Returns a copy of the cell rect of whichever handle is being moved, and prefers start
        // when both are flagged; null when either piece is missing or neither handle moved.
        if (start != null && end != null) {
            if (startArgs.beMoved) {
                return start.cellOfScreen.rect.copy()
            }
            if (endArgs.beMoved) {
                return end.cellOfScreen.rect.copy()
            }
        }
        return null
    }

    /**
     * 点击命中测试
     */
    fun hitTestText(dataOnScreen: CBoxDataOnScreen, hitPoint: PointF): CBoxDataOnScreen.PieceOfText? {
        if (!dataOnScreen.hasTextOnScreen()) {
            return null
        }
        // Coordinates are truncated to Int, so 10.9 is tested as 10.
        val x = hitPoint.x.toInt()
        val y = hitPoint.y.toInt()
        // An exact hit always wins, and the padded pass runs only when no cell contains the point,
        // so a neighbour's padded area cannot take a direct hit.
        return hitTestTextWithPadding(dataOnScreen.textList, x, y, 0f, 0f)
                ?: hitTestTextWithPadding(dataOnScreen.textList, x, y, hitTestPadding, hitTestPadding)
    }

    fun hitTestTextWithPadding(
        list: List<CBoxDataOnScreen.PieceOfText>,
        x: Int,
        y: Int,
        paddingLeftRight: Float,
        paddingTopBottom: Float,
    ): CBoxDataOnScreen.PieceOfText? {
        val f = RectF()
        for (text in list) {
            // A null cell rect becomes empty through orEmpty; the first match in list order is
            // returned.
            f.set(text.cellOfScreen.rect.orEmpty())
            f.expand(paddingLeftRight, paddingTopBottom)
            if (f.contains(x.toFloat(), y.toFloat())) {
                return text
            }
        }
        return null
    }

    /** 命中测试扩展
     * 当命中测试没有结果时，通过扩展策略，找出合理的命中点
     */
    fun hitTestWithExpandIfNeeded(
        expandArgs: HitTestExpansionArgs,
    ) = HitTestExpansionHelper(expandArgs).hitTestWithExpandIfNeeded()


    // region PieceOfText extension
    /// 获取字符矩形，可能为空
    fun CBoxDataOnScreen.PieceOfText.rect() = cellOfScreen.rect.orEmpty()

    fun CBoxDataOnScreen.PieceOfText.rectLeft(): Float {
        return rect().left
    }

    fun CBoxDataOnScreen.PieceOfText.rectTop(): Float {
        return rect().top
    }

    fun CBoxDataOnScreen.PieceOfText.rectRight(): Float {
        return rect().right
    }

    fun CBoxDataOnScreen.PieceOfText.rectBottom(): Float {
        return rect().bottom
    }
    // endregion
}
