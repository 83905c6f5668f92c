/*
 * Moves a page from fromIndex to toIndex in virtualPolicy, reloads the box manager from the new
 * snapshot, and posts view info. Equal indexes, or no page at fromIndex, end the request before
 * anything changes.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

class MovePageRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var movePageArgs = MovePageArgs()

    override fun execute(workBundle: WorkBundle) {
        Debug.d(MovePageRequest::class.java, "movePageArgs = $movePageArgs")
        if (movePageArgs.fromIndex == movePageArgs.toIndex) {
            return
        }
        val oldPage = workBundle.virtualPolicy.getVirtualPage(movePageArgs.fromIndex) ?: return
        workBundle.virtualPolicy.movePage(movePageArgs)
        workBundle.obtainBoxManager().updateDataAndApplyScale(workBundle.virtualPolicy.boxInfoSnapshot())
        var scrollTo = ""
        // oldPage is fetched before movePage, so its box id names the moved page. That id is
        // posted only when scrollToNewPosition is set; otherwise an empty id is posted.
        if (movePageArgs.scrollToNewPosition) {
            val boxManager = workBundle.obtainBoxManager()
            boxManager.scrollTo(oldPage.box.id).also {
                scrollTo = oldPage.box.id
            }
            boxManager.alignCenter()
        }
        workBundle.postVirtualDocViewInfo(scrollTo)
    }
}
