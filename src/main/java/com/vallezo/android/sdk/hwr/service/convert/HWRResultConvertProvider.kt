/*
 * Declares how grouped handwriting recognition output is turned into text block boxes at a given
 * segmentation level.
 */
package com.vallezo.android.sdk.hwr.service.convert

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.textlayout.TextBlockBox

interface HWRResultConvertProvider {

    // 转换HWR的结果为TextLayoutBox, 以便用以布局和绘制
    fun convert(rawResult: List<List<HWROutput>>, segmentationLevel: Int): List<TextBlockBox>

}
