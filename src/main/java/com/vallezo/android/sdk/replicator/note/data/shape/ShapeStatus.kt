/*
 * Integer status codes for shapes: ENABLED is 0 and REMOVED is 1.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

object ShapeStatus {
    const val ENABLED = 0
    const val REMOVED = 1
}
