/*
 * Builds a new gray-area parameter on each call, sized by CBoxDocument.MIN_GRAY_AREA_PIXELS, with
 * a gray range from 0 to 235.
 */
package com.vallezo.android.sdk.reader.cbox

import com.vallezo.engine.sdk.GrayAreaParameter

private object CBoxDocumentGrayAreaParameter : Function0<GrayAreaParameter> {
    override fun invoke(): GrayAreaParameter {
        return GrayAreaParameter().also {
            it.setSize(CBoxDocument.MIN_GRAY_AREA_PIXELS)
            it.setRange(GrayAreaParameter.GrayRange().also { range ->
                range.start = 0
                range.end = 235
            })
        }
    }
}
