/*
 * Builds a render-failure warning after a forced dirty render, or returns an empty string when no
 * warning applies. A series of early returns skips the check when there is no usable display rect,
 * when a verify-id run produced no results, when display checks or fail logging are off, and when
 * there is no render info. Otherwise the render counts as failed if the result list is empty, if
 * any entry failed, or if a high-quality update was expected but missed. In that case the warning
 * joins debug text from the args, the render manager and the view info.
 */
@file:JvmName("ForceRenderNoteDirtyArgsKt")

package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality

fun getWarningLogAfterForceRender(editorBundle: EditorBundle,
                                  args: ForceRenderNoteDirtyArgs,
                                  result: ForceRenderNoteDirtyResult) : String {
    // If the display rect is null, the function returns at once; otherwise it copies the rect and
    // checks the copy.
    val dirtyPageDisplayRect = args.pageDisplayRectF?.copy() ?: return ""
    if (dirtyPageDisplayRect.isNullOrEmpty()) {
        return ""
    }
    if (args.enableVerifyId && result.resultList.isEmpty()) {
        return ""
    }
    if (!args.isEnabledEnsureDisplay) {
        return ""
    }
    if (!args.hasRenderInfo()) {
        return ""
    }
    if (!args.isEnabledPrintFailLog) {
        return ""
    }
    // This is true only when the page qualifies for high quality in the current viewport, the
    // result reports no high-quality success, and the render manager still marks the page as out
    // of date.
    val expectUpdateHighQualityButFail = args.virtualPageBoxInfo.isEnabledHighQuality(
        editorBundle.viewportRect()) && !result.isHighQualityUpdateSuccess() &&
            editorBundle.renderManager().isPageHighQualityOutOfDate(args.virtualPageBoxInfo.id)
    // For example, two results with no failures and no high-quality miss return "". An empty
    // result list reaches the message only when enableVerifyId is false.
    if (result.resultList.isNotEmpty() && !result.hasFailList() && !expectUpdateHighQualityButFail) {
        return ""
    }
    return "dirtyPageDisplayRect = $dirtyPageDisplayRect, render fail:\n" +
            ", ${args.toDebugString()}\n" +
            ", ${editorBundle.renderManager().getDisplayDebugString()}\n" +
            ", ${editorBundle.virtualDocViewInfo().toDebugString()}\n" +
            ", expectUpdateHighQualityButFail = $expectUpdateHighQualityButFail\n" +
            ", result.size = ${result.resultList.size}, detail: ${result.debugString}"
}
