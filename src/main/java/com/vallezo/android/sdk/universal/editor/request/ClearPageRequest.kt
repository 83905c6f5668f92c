/*
 * Clears every shape from the virtual page at pageIndex and records the removal as an undo
 * command. It then posts updated view info and a remove event listing the cleared shapes.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

class ClearPageRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var pageIndex = 0

    override fun execute(workBundle: WorkBundle) {
        Debug.d(this.javaClass, "pageIndex = $pageIndex")
        // An index with no virtual page ends the request without changes.
        val page = workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return
        val notePage = workBundle.virtualPolicy.ensureNotePage(page)
        // A separate copy is taken because clearPage may empty the page's list; the remove event
        // gets this copy.
        val oldShapeList = notePage.shapeList.toMutableList()
        recordShapeRemoval(notePage)
        workBundle.virtualPolicy.clearPage(page)
        workBundle.postVirtualDocViewInfo()
        workBundle.noteBundle.postRemoveShapeEvent(oldShapeList)
        LogUtils.wTag(toSimpleNameString(), "${notePage.documentUniqueId} clear notePage:${notePage.pageUniqueId}")
    }

    fun recordShapeRemoval(notePage: NotePage) {
        // Skips pages without shapes, so no empty undo command is added.
        if (notePage.shapeList.isNullOrEmpty()) {
            return
        }
        workBundle.noteBundle.commandManager.addCommand(UndoRedoCommand().removeShapes(notePage.shapeList))
    }

}
