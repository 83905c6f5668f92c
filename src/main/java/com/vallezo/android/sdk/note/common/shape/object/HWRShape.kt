/*
 * Base object shape holding an hwrType code and an optional source shape group.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

abstract class HWRShape(val hwrType: Int) : ObjectShape() {

    var sourceShapeGroup: HWRSourceShapeGroup? = null

    companion object {
        const val HWR_TYPE_NONE = 0
        const val HWR_TYPE_TEXT_CHAR = 1
    }
}
