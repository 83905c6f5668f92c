/*
 * Holds X and Y alignment origins, both defaulting to ALIGN_SELF (-1).
 */
package com.vallezo.android.sdk.genericshape

class AlignmentAttr {
    var alignOriginX: Float = ALIGN_SELF
    var alignOriginY: Float = ALIGN_SELF

    companion object{
        const val ALIGN_SELF = -1.0f
    }
}
