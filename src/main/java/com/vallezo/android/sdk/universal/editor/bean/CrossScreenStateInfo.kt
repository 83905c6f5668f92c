/*
 * Sealed, so a when over these three states needs no else branch.
 */
package com.vallezo.android.sdk.universal.editor.bean

import com.vallezo.android.sdk.geometry.data.TouchData

/**
 * 记录长按点选、跨屏选择等跨页状态
 */
sealed class CrossScreenStateInfo {
    /**
     * Only state that keeps a touch.
     */
    data class Holding(val touchData: TouchData) : CrossScreenStateInfo()
    data object Crossing : CrossScreenStateInfo()
    data object Idle : CrossScreenStateInfo()
}
