/*
 * Per-device pen pressure sensitivity. The default is derived from a common default, and the
 * current value is computed using its bounds and total level count.
 */
package com.vallezo.android.sdk.device

interface IPenArgs {
    fun getDefaultPressureSensitivity(
        commonDefaultPressureSensitivity: Float
    ): Float

    fun getDevicePressureSensitivity(
        currentPressureSensitivity: Float,
        minPressureSensitivity: Float,
        maxPressureSensitivity: Float,
        totalLevel: Int
    ): Float
}
