package com.vallezo.android.sdk.replicator.note.data.constant

/**
 * Uses the same 0 and 1 codes as Orientation and OrientationType.
 */
object LayoutType {
    /** horizontal layout */
    const val HORIZONTAL = 0
    /** vertical layout */
    const val VERTICAL = 1
}
