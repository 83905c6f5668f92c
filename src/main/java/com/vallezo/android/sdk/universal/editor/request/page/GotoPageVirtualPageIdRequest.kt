/*
 * Moves to the virtual page whose config.pageId matches, then scrolls to and centers its box and
 * posts view info. It matches on the page config rather than the policy's id lookup, and does
 * nothing when no page matches.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GotoPageVirtualPageIdRequest(workBundle: WorkBundle, private val virtualPageId: String) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        // A linear scan over the whole page list, so when ids repeat the first matching page wins.
        val page = workBundle.virtualPolicy.getVirtualPageList().find { it.config.pageId == virtualPageId }
        if (page != null) {
            // Here the box manager is obtained before gotoPage, which is the reverse of the other
            // goto requests.
            val boxManager = workBundle.obtainBoxManager()
            workBundle.virtualPolicy.gotoPage(page)
            boxManager.let {
                it.scrollTo(page.box.id)
                it.alignCenter()
                workBundle.postVirtualDocViewInfo(page.box.id)
            }
        }
    }
}
