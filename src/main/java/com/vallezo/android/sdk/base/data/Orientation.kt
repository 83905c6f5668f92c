/*
 * Two orientations with codes 0 and 1; the companion tests raw ints, so any other int is neither.
 */
package com.vallezo.android.sdk.base.data

enum class Orientation(val value: Int) {
    LANDSCAPE(0),
    PORTRAIT(1);

    companion object {
        fun isLandscape(orientation: Int) = LANDSCAPE.value == orientation
        fun isPortrait(orientation: Int) = PORTRAIT.value == orientation
    }

    fun isPortrait() = this == PORTRAIT
}
