package com.vallezo.android.sdk.hwr.service.comparator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

interface ShapeCandidateComparator {
    /**
     * CandidateSort consults this comparator only when both candidates' shape types are in this
     * list. "Higher" means sorted earlier.
     */
    val supportedShapes: List<String>

    /**
     *          <0: first shape candidate is higher than next shape candidate
     *          =0: first shape candidate is equals with next shape candidate
     *          >0: next shape candidate is higher than first shape candidate
     * */
    fun compare(firstShape: String, nextShape: String,
                firstShapeArgs: GeometryArgs,
                nextShapeArgs: GeometryArgs,
                originPoints: List<TouchPoint>): Int
}
