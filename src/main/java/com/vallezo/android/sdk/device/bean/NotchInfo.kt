/*
 * Records whether a display notch exists and, optionally, the notch rectangles.
 */
package com.vallezo.android.sdk.device.bean

import android.graphics.Rect

data class NotchInfo(var hasNotch: Boolean = false, var rectList: List<Rect>?=null)
