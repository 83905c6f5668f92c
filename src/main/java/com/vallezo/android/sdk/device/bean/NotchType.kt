/*
 * Names the notch positions, each paired with a Point offset that starts at (0, 0).
 */
package com.vallezo.android.sdk.device.bean

import android.graphics.Point

enum class NotchType(val positionOffset : Point) {
    LEFT_TOP(Point()),
    RIGHT_TOP(Point()),
    MIDDLE_LEFT(Point()),
    MIDDLE_RIGHT(Point()),
    MIDDLE_TOP(Point())
}
