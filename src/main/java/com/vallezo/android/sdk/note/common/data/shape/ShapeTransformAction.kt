/*
 * Names the transform applied to a shape, with Undefined, tested by isUndefined, meaning none.
 */
package com.vallezo.android.sdk.note.common.data.shape

enum class ShapeTransformAction {
    Undefined,
    ScaleXY,
    ScaleX,
    ScaleY,
    Translate,
    Rotation,
    XAxisMirror,
    YAxisMirror,
    Drag,
    QuickCopy;

    fun isUndefined(): Boolean {
        return this == Undefined
    }
}
