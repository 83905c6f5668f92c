package com.vallezo.android.sdk.universal.editor.bean

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

/**
 * 跨屏选择参数
 *
 * @param textSelectionManager 文本选择管理器
 * @param crossPageType 跨屏类型
 * @param touchData 跨屏手势数据
 */
class CrossScreenArgs(
    val textSelectionManager: TextSelectionManager,
    val crossPageType: CrossPageType,
    val touchData: TouchData
)
