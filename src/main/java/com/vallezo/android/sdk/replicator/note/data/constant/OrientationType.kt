package com.vallezo.android.sdk.replicator.note.data.constant

/**
 * Same codes as Orientation and LayoutType, with HORIZONTAL as 0.
 */
object OrientationType {
    /** horizontal layout */
    const val HORIZONTAL = 0
    /** vertical layout */
    const val VERTICAL = 1
}
