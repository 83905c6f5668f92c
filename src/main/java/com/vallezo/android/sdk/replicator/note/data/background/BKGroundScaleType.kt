/*
 * Integer codes for the background scale modes, zero through three.
 */
package com.vallezo.android.sdk.replicator.note.data.background

object BKGroundScaleType {
    const val FIT_XY = 0
    const val FIT_CENTER = 1
    const val SPLICE = 2
    const val ORIGIN = 3
}
