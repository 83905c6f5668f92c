/*
 * Counts how many page flushes still use a shape, so that its low-latency data is cleared only
 * after the last one.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.note.common.shape.Shape

class FlushShapeReference(val shape: Shape, var flushPageCount : Int = 1) {

    /**
     * For example, with a count of 2 the first call returns false and the second clears the data
     * and returns true.
     */
    fun clearOnPageFlushFinish() : Boolean {
        flushPageCount -= 1
        if (flushPageCount <= 0) {
            shape.clearLowLatencyData()
            return true
        }
        return false
    }
}
