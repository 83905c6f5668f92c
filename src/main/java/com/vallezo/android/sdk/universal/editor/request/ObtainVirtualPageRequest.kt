/*
 * Looks up the virtual page for boxInfo and stores the result of copy() with its box set to
 * boxInfo; virtualPage stays null when the lookup returns null.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage

class ObtainVirtualPageRequest(workBundle: WorkBundle, var boxInfo: BoxInfo) : RxBaseAppRequest(workBundle) {

    var virtualPage: VirtualPage? = null

    override fun execute(workBundle: WorkBundle) {
        workBundle.virtualPolicy.obtainVirtualPage(boxInfo)?.let {
            virtualPage = it.copy().also { page ->
                page.box = boxInfo
            }
        }
    }
}
