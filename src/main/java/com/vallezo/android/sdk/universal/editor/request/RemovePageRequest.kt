/*
 * Removes the page at pageIndex from virtualPolicy, deletes that page's bookmark, reloads the box
 * manager from the new snapshot, and posts view info. If no page exists at pageIndex, the request
 * ends with no change.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

class RemovePageRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var pageIndex = 0
    var isCoverPage = false

    override fun execute(workBundle: WorkBundle) {
        Debug.d(RemovePageRequest::class.java, "pageIndex = $pageIndex")
        val removePage = workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return
        // isCoverPage is checked before removePage runs, and it is updated only when a page exists
        // at pageIndex.
        isCoverPage = workBundle.virtualPolicy.isCoverPage(removePage.config.pageId)
        workBundle.virtualPolicy.removePage(removePage)
        workBundle.virtualPolicy.deleteBookmark(removePage.config.pageId)
        workBundle.obtainBoxManager().updateDataAndApplyScale(workBundle.virtualPolicy.boxInfoSnapshot())
        workBundle.postVirtualDocViewInfo()
    }
}
