/*
 * The rotation choices; the fixed ones carry angles of plus or minus 90.
 */
package com.vallezo.android.sdk.geometry.data

enum class RotateType(val angle: Float) {
    FREEDOM(Short.MIN_VALUE.toFloat()),

    CW_90(90F),

    CWW_90(-90F)
}
