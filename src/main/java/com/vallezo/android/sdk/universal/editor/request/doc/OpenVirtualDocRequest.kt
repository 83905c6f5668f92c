/*
 * Opens a virtual document from the given arguments by delegating entirely to the work bundle when
 * the request executes.
 */
package com.vallezo.android.sdk.universal.editor.request.doc

import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class OpenVirtualDocRequest(workBundle: WorkBundle, val openDocArgs: OpenDocArgs) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        workBundle.openVirtualDoc(openDocArgs)
    }

}
