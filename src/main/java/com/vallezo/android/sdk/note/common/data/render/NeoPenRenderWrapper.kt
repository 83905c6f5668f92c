/*
 * Renders pen strokes either in segments through the base NeoPenRender or, when segment is false,
 * as one growing PenResult. In that mode addPenResult folds each new first part into the stored
 * one and keeps only that merged pair. render then draws it with the stored second part, the
 * predicted points, appended on top.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Canvas
import android.graphics.Paint
import com.vallezo.android.sdk.pen.NeoPen
import com.vallezo.android.sdk.pen.PenResult

open class NeoPenRenderWrapper(neoPen: NeoPen, val segment: Boolean) : NeoPenRender(neoPen) {

    init {
        //如果不需要分段渲染，设置点数阈值为最大值
        if (!segment) {
            // With segment false the threshold is set to the largest Int, so no point count can go
            // past it.
            pointCountThreshold = Int.MAX_VALUE
        }
    }

    // 如果不需要分段渲染，就把笔点合并成同一个PenResult
    override fun addPenResult(pair: Pair<PenResult?, PenResult?>) {
        return if (segment) {
            super.addPenResult(pair)
        } else {
            // If a first part is already stored, the incoming first is appended to it; otherwise
            // the incoming first is used as it is.
            val firstPart = if (penResults.lastOrNull()?.first != null) {
                penResults.lastOrNull()?.first!!.append(pair.first)
            } else {
                pair.first
            }

            val resultPair = Pair(firstPart, pair.second)
            // Clearing before adding leaves only the merged pair, so the next call finds the whole
            // stroke as the last entry.
            clearPenResults()
            super.addPenResult(resultPair)
        }
    }

     // 将预测点添加到PenResult中
    open fun appendPredictPenResult(): PenResult? {
        // 如果含有预测点，添加到PenResult中
        penResults.lastOrNull()?.first?.let { first ->
            penResults.lastOrNull()?.second.apply {
                // With no predicted part the stored first is returned alone; otherwise it is
                // returned with the prediction appended.
                return if (this == null) {
                    first
                } else {
                    first.append(this)
                }
            }
        }
        // Reached when penResults is empty or its last first part is null.
        return null
    }

    override fun render(canvas: Canvas, paint: Paint) {
        if (segment) {
            super.render(canvas, paint)
            return
        }
        renderResult(appendPredictPenResult(), canvas, paint)
    }
}
