/*
 * Text writing directions; only the two vertical modes report isVertical, while UNKNOWN and
 * HORIZONTAL do not.
 */
package com.vallezo.android.sdk.replicator.note.data.annotation

enum class WritingMode {
    UNKNOWN, // 未知模式
    HORIZONTAL, // 默认模式
    VERTICAL_RL, // 竖向从右到左
    VERTICAL_LR; // 竖向从左到右

    fun isVertical(): Boolean {
        return when (this) {
            VERTICAL_LR, VERTICAL_RL -> true
            else -> false
        }
    }
}
