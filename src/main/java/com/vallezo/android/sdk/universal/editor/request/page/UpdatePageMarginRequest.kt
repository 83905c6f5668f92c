/*
 * Hands the page margin arguments directly to the virtual policy. The request itself does no
 * checking, scrolling or posting of view info.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class UpdatePageMarginRequest(workBundle: WorkBundle, private val args: PageMarginArgs) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        workBundle.virtualPolicy.updatePageMargin(args)
    }
}
