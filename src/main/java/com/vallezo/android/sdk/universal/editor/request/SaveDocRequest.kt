/*
 * Saves the work bundle's virtual document and keeps whether any virtual page was dirty, so
 * callers can read isDirtyVirtualDoc once the request has run.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle

class SaveDocRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var isDirtyVirtualDoc: Boolean = false

    override fun execute(workBundle: WorkBundle) {
        // Read before save(), so the flag reflects the dirty state the save started from.
        isDirtyVirtualDoc = workBundle.virtualPolicy.getDirtyVirtualPages().isNonBlank()
        workBundle.virtualPolicy.save()
        Debug.d(toSimpleNameString(), "isDirtyVirtualDoc = $isDirtyVirtualDoc")
    }
}
