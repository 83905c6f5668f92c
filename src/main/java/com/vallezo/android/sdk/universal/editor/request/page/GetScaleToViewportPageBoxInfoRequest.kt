/*
 * Makes a copy of one virtual page's box and scales that copy to the current viewport rectangle,
 * then exposes it as boxInfo.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GetScaleToViewportPageBoxInfoRequest(workBundle: WorkBundle, private val pageIndex: Int) : RxBaseAppRequest(workBundle) {

    lateinit var boxInfo: BoxInfo

    override fun execute(workBundle: WorkBundle) {
        // The !! throws when pageIndex has no virtual page, which leaves boxInfo uninitialized, so
        // reading it afterwards also throws.
        val page = workBundle.virtualPolicy.getVirtualPage(pageIndex)!!
        boxInfo = page.box.copy()
        boxInfo.scaleToViewport(workBundle.viewportRect())
    }
}
