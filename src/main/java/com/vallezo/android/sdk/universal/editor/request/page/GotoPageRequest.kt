/*
 * Moves to a virtual page by index, using the same order as the id variant: the policy switches
 * pages, then the box manager scrolls to the page's box and centers it, then view info is posted.
 * An index with no page returns with no change.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GotoPageRequest(workBundle: WorkBundle, val pageIndex: Int = 0) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        Debug.d(GotoPageRequest::class.java, "pageIndex = $pageIndex")
        val page = workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return
        workBundle.virtualPolicy.gotoPage(page)
        workBundle.obtainBoxManager().let {
            it.scrollTo(page.box.id)
            it.alignCenter()
            workBundle.postVirtualDocViewInfo(page.box.id)
        }
    }
}
