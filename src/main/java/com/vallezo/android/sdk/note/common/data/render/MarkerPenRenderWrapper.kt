/*
 * Marker wrapper that keeps only the latest pen result unless segment is on. It offers the first
 * element of the last result as its predicted result.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.pen.NeoPen
import com.vallezo.android.sdk.pen.PenResult

class MarkerPenRenderWrapper(neoPen: NeoPen, segment: Boolean) : NeoPenRenderWrapper(neoPen, segment) {

    override fun addPenResult(pair: Pair<PenResult?, PenResult?>) {
        // When segment is off, earlier results are cleared before each add, so only the newest
        // pair remains.
        if (!segment) {
            clearPenResults()
        }
        super.addPenResult(pair)
    }

    override fun appendPredictPenResult(): PenResult? {
        return penResults.lastOrNull()?.first
    }

}
