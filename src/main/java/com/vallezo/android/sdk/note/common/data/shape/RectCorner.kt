/*
 * Lists rectangle corners, edges, the centre and two outside corners. Undefined means none and is
 * checked by isUndefined.
 */
package com.vallezo.android.sdk.note.common.data.shape

enum class RectCorner {

    Undefined,
    Left, Top, Right, Bottom, Center,
    LeftTop, RightTop, LeftBottom, RightBottom,
    OutSideRightTop, OutSideLeftTop;

    fun isUndefined(): Boolean {
        return this == Undefined
    }
}
