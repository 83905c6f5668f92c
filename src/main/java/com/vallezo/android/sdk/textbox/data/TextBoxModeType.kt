/*
 * Three layout modes for a text box, each tested below by one equality check.
 */
package com.vallezo.android.sdk.textbox.data

// 文本框布局模式
enum class TextBoxModeType {
    // 自适应模式
    ADAPTIVE,

    // 半自适应模式
    SEMI_ADAPTIVE,

    // 约束模式
    FIXED;

    fun isAdaptive(): Boolean {
        return this == ADAPTIVE
    }

    fun isFixed(): Boolean {
        return this == FIXED
    }

    fun isSemiAdaptive(): Boolean {
        return this == SEMI_ADAPTIVE
    }
}
