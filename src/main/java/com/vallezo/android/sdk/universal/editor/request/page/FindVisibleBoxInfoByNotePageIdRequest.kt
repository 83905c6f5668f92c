/*
 * Finds the box info whose note info id equals the given page id, searching only the visible boxes
 * first. When none is visible and updateToVisibleBox is set, it falls back to a lookup through the
 * box manager over all boxes. The found box is copied, the copy is made visible, and the copy is
 * returned.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.updateToVisibleBox
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class FindVisibleBoxInfoByNotePageIdRequest(workBundle: WorkBundle, val notePageId: String) : RxBaseAppRequest(workBundle) {

    var virtualPageBoxInfo: BoxInfo? = null
    /**
     * Must be set before execute; with the default false, only visible boxes are searched and the
     * result can stay null.
     */
    var updateToVisibleBox: Boolean = false

    override fun execute(workBundle: WorkBundle) {
        virtualPageBoxInfo = workBundle.visibleBoxList().asSequence()
            .filter { item -> notePageId == item.noteInfo?.id }
            .firstOrNull()
        if (virtualPageBoxInfo == null && updateToVisibleBox) {
            // Not among the visible boxes: look it up in the whole document and make it visible
            val request = FindBoxInfoByNotePageIdRequest(workBundle, notePageId)
            request.execute()
            virtualPageBoxInfo = request.virtualPageBoxInfo?.run {
                // The copy, not the looked-up instance, is both passed to updateToVisibleBox and
                // stored as the result.
                val result = copy()
                workBundle.updateToVisibleBox(result)
                return@run result
            }
        }
    }
}
