/*
 * Duplicates a page through virtualPolicy, reloads the box manager from the updated snapshot,
 * scrolls to and centres the copy, then posts view info for it. The new page is stored in copyPage
 * only after all of these steps finish, so copyPage stays null until then.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

class CopyPageRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var copyArgs: CopyPageArgs = CopyPageArgs()
    var copyPage: VirtualPage? = null

    override fun execute(workBundle: WorkBundle) {
        Debug.d(CopyPageRequest::class.java, "copyArgs = $copyArgs")
        val newCopyPage = workBundle.virtualPolicy.copyPage(copyArgs)
        val newPageId = newCopyPage.box.id
        val boxManager = workBundle.obtainBoxManager()
        // The refreshed snapshot is applied before scrollTo, so scrolling uses a layout that
        // already contains the copied page.
        boxManager.updateDataAndApplyScale(workBundle.virtualPolicy.boxInfoSnapshot())
        boxManager.scrollTo(newPageId)
        boxManager.alignCenter()
        workBundle.postVirtualDocViewInfo(newPageId)
        copyPage = newCopyPage
    }
}
