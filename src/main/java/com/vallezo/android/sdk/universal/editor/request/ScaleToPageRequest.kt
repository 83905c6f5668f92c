/*
 * Resets the box manager to its current minimum scale, scrolls back to the current box and centres
 * it. Then it posts the updated view info. The three box-manager calls run in this order inside
 * one let block.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

/**
 * resize page to fit the view size.
 */
class ScaleToPageRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        workBundle.obtainBoxManager().let {
            it.initScale(it.currentMinScale)
            it.scrollTo(it.currentBoxId)
            it.alignCenter()
        }
        workBundle.postVirtualDocViewInfo()
    }
}
