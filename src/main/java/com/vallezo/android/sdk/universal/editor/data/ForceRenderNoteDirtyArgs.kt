/*
 * Collects the inputs for a forced render of a note page's dirty area: the virtual page box, an
 * optional display rect, and flags for id checks, invalidation, full-page render and display
 * checks. The render args and the log switch are set after construction, and
 * getWarningLogAfterForceRender reads both, together with hasRenderInfo and toDebugString.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.NoteRenderArgs

class ForceRenderNoteDirtyArgs(var virtualPageBoxInfo: BoxInfo,
                               var pageDisplayRectF: RectF? = null,
                               var enableVerifyId: Boolean = false,
                               var invalidate : Boolean = false,
                               var isFullPageRender: Boolean = false,
                               var isEnabledEnsureDisplay : Boolean = true) {
    /**
     * This stays null until it is set, and hasRenderInfo then reports false.
     */
    var noteRenderArgs: NoteRenderArgs? = null
    var isEnabledPrintFailLog = true

    /**
     * Returns true only when noteRenderArgs is set and its slice list is non-null with at least
     * one entry; a null anywhere in that chain gives false.
     */
    fun hasRenderInfo() : Boolean {
        return noteRenderArgs?.sliceRenderInfoList?.isEmpty()?.not() ?: false
    }

    /**
     * Each field ends in a newline and the next one starts with a comma, so a line reads like ",
     * invalidate = false".
     */
    fun toDebugString(): String {
        return StringBuilder()
                .append("ForceRenderNoteDirtyArgs: ")
                .append("virtualPage.id = ").append(virtualPageBoxInfo.id).append("\n")
                .append(", noteId = ").append(virtualPageBoxInfo.noteInfo?.id).append("\n")
                .append(", virtualPage.visibleRect = ").append(virtualPageBoxInfo.visibleRect).append("\n")
                .append(", pageDisplayRectF = ").append(pageDisplayRectF).append("\n")
                .append(", enableVerifyId = ").append(enableVerifyId).append("\n")
                .append(", invalidate = ").append(invalidate).append("\n")
                .append(", isFullPageRender = ").append(isFullPageRender).append("\n")
                .append(", isEnabledEnsureDisplay = ").append(isEnabledEnsureDisplay).append("\n")
                .toString()
    }
}
