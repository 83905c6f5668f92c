/*
 * Ballpoint shape whose `type` starts at 36 and can be reassigned.
 */
package com.vallezo.android.sdk.note.common.shape.pen

class FreeShape() : BallpointShape() {
    private var shapeType: Int = 36
    override var type: Int
        get() = shapeType
        set(value) {
            shapeType = value
        }
}
