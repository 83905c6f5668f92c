/*
 * Tells phone displays from pad displays; a new ScreenInfo starts as PAD.
 */
package com.vallezo.android.sdk.device.bean

enum class ScreenDisplayType {
    PHONE, PAD
}
