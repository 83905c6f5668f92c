/*
 * Window modes that ScreenInfo records; a new ScreenInfo starts at FULL_SCREEN.
 */
package com.vallezo.android.sdk.device.bean

enum class WindowModeType {
    FULL_SCREEN,
    FREEDOM_MODE,
    MULTI_WINDOW_MODE
}
