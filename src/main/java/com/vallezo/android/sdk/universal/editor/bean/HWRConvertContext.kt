/*
 * Mutable holder for one handwriting recognition pass: input points and shape ids, recognition
 * state and gesture, candidates and output shapes.
 */
package com.vallezo.android.sdk.universal.editor.bean

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.note.common.shape.Shape

class HWRConvertContext {
    var touchPoints: TouchPointList = TouchPointList()

    var shapeIds: List<String>? = null

    /**
     * Volatile, so a value written on one thread is seen by readers on another.
     */
    @Volatile
    var recognizeState: HWRRecognizeState? = null

    @Volatile
    var gestureType: HWRRecognizeGestureType? = null

    var candidates: List<HWRCandidate> = ArrayList()
    var convertFinishTime: Long = 0
    val removeShapeIds: List<String> = ArrayList()
    val renderShapes: List<Shape> = ArrayList()
}
