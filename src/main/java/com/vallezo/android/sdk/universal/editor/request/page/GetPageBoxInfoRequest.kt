/*
 * Returns a copy of the box of the virtual page at pageIndex with its scale set. The given scale
 * is used, or the viewport's actual scale when none is given, for example 1.5.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GetPageBoxInfoRequest(workBundle: WorkBundle,
                            private val pageIndex: Int,
                            private val scale: Float? = null) : RxBaseAppRequest(workBundle) {

    lateinit var boxInfo: BoxInfo

    override fun execute(workBundle: WorkBundle) {
        val virtualPage = workBundle.virtualPolicy.getVirtualPage(pageIndex)
        // Throws NullPointerException when no virtual page exists at pageIndex, leaving boxInfo
        // unset.
        boxInfo = virtualPage!!.box.copy().apply {
            scale = this@GetPageBoxInfoRequest.scale ?: workBundle.obtainBoxManager().viewport.actualScale
        }
    }
}
