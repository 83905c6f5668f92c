/*
 * Converts recognizer output into text blocks. Each outer list becomes one block. Each inner
 * output whose result has a first candidate text becomes a line holding its region, that text and
 * a rotation angle read from its point matrix. A block's region is the union of its line regions,
 * and its angle is the mean of its line angles.
 */
package com.vallezo.android.sdk.hwr.service.convert

import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.hwr.data.textlayout.TextBlockBox
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.textlayout.TextLineBox
import com.vallezo.android.sdk.hwr.data.textlayout.TextRunBox
import javax.inject.Inject

class MLResultConvertProvider @Inject constructor() : HWRResultConvertProvider {

    override fun convert(rawResult: List<List<HWROutput>>, segmentationLevel: Int): List<TextBlockBox> {
        val textBlockList = mutableListOf<TextBlockBox>()
        rawResult.forEach { textCharBlockList ->
            val textLineList = mutableListOf<TextLineBox>()
            textCharBlockList.forEach { textLineResult ->
                textLineResult.result?.candidates?.firstOrNull()?.text?.let { text ->
                    val angle = textLineResult.pointMatrix.getMatrixRotateAngel().toFloat()
                    val charResultList = mutableListOf<TextRunBox>()
                    textLineList.add(TextLineBox(charResultList, angle, textLineResult.region, text))
                }
            }
            val lineRectF = RectUtils.union(textLineList.map { textLine -> textLine.region })
            // Mean of the line angles: lines at 10 and 20 degrees give 15. With no lines, the
            // average of an empty list is NaN.
            val angle = textLineList.map { textLine -> textLine.lineDegrees }.average().toFloat()
            textBlockList.add(TextBlockBox(textLineList, angle, lineRectF))
        }
        return textBlockList
    }

}
