/*
 * Restarts the selection at the raw touch point for both the normal and the cross-page down-point
 * hook, so no anchor from a previous page carries over.
 */
package com.vallezo.android.sdk.universal.editor.textselection.handler

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager

/**
 * 文选区域鼠标 偏移选择文档内容
 */
class NormalCursorTouchMoveHandler(textSelectionManager: TextSelectionManager) : BaseTextSelectionTouchMoveHandler(textSelectionManager) {
    override fun updateDownPoint(touchData: TouchData) {
        return initTextSelection(touchData.touchPoint, touchData.ensureBoxInfo())
    }

    /**
     * The cross-page selection is ignored here; only the touch data's own point and box info are
     * used.
     */
    override fun updateCrossDownPoint(selection: PageSelectionInfo?, touchData: TouchData) {
        return initTextSelection(touchData.touchPoint, touchData.ensureBoxInfo())
    }
}
