package com.vallezo.android.sdk.geometry.data

/**
 * 屏幕滚动参数
 */
data class ScreenScrollArgs(
        /**
         * 距离百分比
         */
        val distancePercent: Float = 0.8f
)
