/*
 * A solid line style; the constructor fixes its type to STRAIGHT, and clone keeps the subclass.
 */
package com.vallezo.android.sdk.replicator.note.data.line

/**
 * A solid line.
 */
class StraightLineStyle : LineStyle() {
    init {
        type = STRAIGHT
    }

    override fun clone(): LineStyle = copyTo(StraightLineStyle())
}
