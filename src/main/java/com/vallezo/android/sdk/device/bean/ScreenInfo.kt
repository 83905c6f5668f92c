/*
 * Holds mutable screen state, which starts at 0 dp, full screen and a pad display.
 */
package com.vallezo.android.sdk.device.bean

class ScreenInfo {

    var appScreenDp : Float = 0f

    var windowModeType = WindowModeType.FULL_SCREEN

    var screenDisplayType = ScreenDisplayType.PAD
}
