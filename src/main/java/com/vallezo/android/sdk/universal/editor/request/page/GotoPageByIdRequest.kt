/*
 * Moves to the virtual page with the given id. The policy switches its current page first, then
 * the box manager scrolls to that page's box and centers it, and finally view info for the box is
 * posted. An unknown id returns before anything changes.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GotoPageByIdRequest(workBundle: WorkBundle, val pageId: String) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        Debug.d(GotoPageByIdRequest::class.java, "pageId = $pageId")
        val page = workBundle.virtualPolicy.getVirtualPage(pageId) ?: return
        workBundle.virtualPolicy.gotoPage(page)
        workBundle.obtainBoxManager().let {
            it.scrollTo(page.box.id)
            it.alignCenter()
            workBundle.postVirtualDocViewInfo(page.box.id)
        }
    }
}
