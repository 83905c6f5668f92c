/*
 * Compares the stored view size with newSize and records whether they differ in
 * needUpdateViewSize, which callers read after execution.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.WorkBundle

/**
 * 这里判断一下尺寸变化的情况。
 */
class CheckViewSizeChangedRequest(workBundle: WorkBundle, var newSize : Size) : RxBaseAppRequest(workBundle) {

    var needUpdateViewSize = false

    override fun execute(workBundle: WorkBundle) {
        val oldViewSize = workBundle.openDocArgs.viewSize
        // Relies on Size equality, so any change in either dimension sets the flag.
        needUpdateViewSize = oldViewSize != newSize
        Debug.w(javaClass, "needUpdateViewSize = $needUpdateViewSize , oldViewSize = $oldViewSize, newSize = $newSize")
    }
}
