/*
 * Holds a selection point index and type, defaulting to 0 and SCALE.
 */
package com.vallezo.android.sdk.genericshape

class CreateAttr {
    var selectionPointIndex = 0
    var selectionPointType: SelectionPointType = SelectionPointType.SCALE
}
