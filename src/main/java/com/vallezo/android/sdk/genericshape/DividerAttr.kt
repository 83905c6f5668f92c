/*
 * Holds a divider's percent value, orientation and stroke offset choice.
 */
package com.vallezo.android.sdk.genericshape

class DividerAttr {
    var percent = 0F
    var direction = DividerOrientation.HORIZONTAL
    var offsetStroke = DividerOffsetStroke.NONE
}
