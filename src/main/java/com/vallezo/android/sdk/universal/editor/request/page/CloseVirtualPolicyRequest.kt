/*
 * Closes the work bundle's virtual policy when the request executes.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class CloseVirtualPolicyRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {
    override fun execute(workBundle: WorkBundle) {
        workBundle.virtualPolicy.close()
    }
}
