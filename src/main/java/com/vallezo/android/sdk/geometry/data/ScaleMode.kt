package com.vallezo.android.sdk.geometry.data

/**
 * 缩放模式
 */
enum class ScaleMode {
    /**
     * 实际尺寸，缩放为1
     */
    ACTUAL_SCALE,

    /**
     * 缩放到视口宽度
     */
    SCALE_TO_VIEWPORT_WIDTH,

    /**
     * 缩放到视口
     */
    SCALE_TO_VIEWPORT
}
