/*
 * Moves points between selection, render and page coordinates. The render matrix comes from
 * BoxInfoUtils.renderMatrix applied to the box's noteInfo. Page to render applies that matrix, and
 * render to page applies its inverse, so the two calls undo each other. Selection to render
 * applies the selection rect's matrix first, then the box's matrix. Guidelines map midpoints of
 * the selection's original rect through that combined matrix.
 */
package com.vallezo.android.sdk.universal.util

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect

/**
 * Utils to convert touchPoint to render coordinate or page coordinate.
 */
object SelectionRenderUtils {
    /**
     * firstly, the selection rect's matrix is applied.
     * secondly, the virtual box's render matrix is applied.
     */

    fun getMatrixFromSelectionToRender(renderContext: RenderContext, virtualBoxInfo: BoxInfo): Matrix {
        // Either matrix can be null, with no selection or no noteInfo, and is handed to concat as
        // is.
        val matrix = renderContext.selectionRect?.matrix
        val virtualBoxMatrix = virtualBoxInfo.noteInfo?.let { BoxInfoUtils.renderMatrix(it) }
        return concat(matrix, virtualBoxMatrix)
    }

    fun convertFromRenderToPage(touchPointInRender: TouchPoint, virtualBoxInfo: BoxInfo): TouchPoint {
        val virtualBoxMatrix = virtualBoxInfo.noteInfo?.let { BoxInfoUtils.renderMatrix(it) }
        // Inverting the box matrix reverses convertFromPageToRender, so a page point sent to
        // render and back lands where it started.
        return touchPointInRender.transform(invertMatrix(virtualBoxMatrix))
    }

    fun convertFromPageToRender(touchPointInPage: TouchPoint, virtualBoxInfo: BoxInfo): TouchPoint {
        val virtualBoxMatrix = virtualBoxInfo.noteInfo?.let { BoxInfoUtils.renderMatrix(it) }
        return touchPointInPage.transform(virtualBoxMatrix)
    }

    fun getSelectionGuideLines(renderContext: RenderContext, virtualBoxInfo: BoxInfo, lassoId: String): List<Guideline> {
        // With no active selection there is nothing to align to, so no guidelines are returned.
        val selectionRect = renderContext.selectionRect ?: return emptyList()
        val rectF = copy(selectionRect.originRect)
        val finalMatrix = getMatrixFromSelectionToRender(renderContext, virtualBoxInfo)
        // Edge midpoints are taken before transforming; for a rect (0,0,100,40) the horizontal
        // line runs from (0,20) to (100,20), then both ends go through the matrix.
        val startPoint = TouchPoint(rectF.left, rectF.centerY()).transform(finalMatrix)
        val endPoint = TouchPoint(rectF.right, rectF.centerY()).transform(finalMatrix)
        val horizontalLine = Guideline(lassoId, startPoint, endPoint, "$lassoId-1")

        // The vertical line uses the top and bottom midpoints, (50,0) and (50,40) in the same
        // example. The "-1" and "-2" suffixes keep the two line ids apart while both share the
        // lasso id.
        val topPoint = TouchPoint(rectF.centerX(), rectF.top).transform(finalMatrix)
        val bottomPoint = TouchPoint(rectF.centerX(), rectF.bottom).transform(finalMatrix)
        val verticalLine = Guideline(lassoId, topPoint, bottomPoint, "$lassoId-2")
        return listOf(horizontalLine, verticalLine)
    }
}
