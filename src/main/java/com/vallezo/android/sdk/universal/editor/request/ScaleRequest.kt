/*
 * Applies a gesture delta matrix to the box manager, bounded by the work bundle's scale range. It
 * then captures a fresh view-info snapshot for the caller to read.
 */
package com.vallezo.android.sdk.universal.editor.request

import android.graphics.Matrix
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.scaleRange

/**
 * apply the gesture delta matrix to the viewport.
 */
class ScaleRequest(workBundle: WorkBundle, val gestureDeltaMatrix: Matrix) : RxBaseAppRequest(workBundle) {

    /**
     * Holds an empty VirtualDocViewInfo until execute runs, then the snapshot taken after the
     * matrix was applied.
     */
    var virtualDocViewInfo = VirtualDocViewInfo()

    override fun execute(workBundle: WorkBundle) {
        val boxManager = workBundle.obtainBoxManager()
        val zoomRange = workBundle.scaleRange()
        boxManager.applyMatrix(gestureDeltaMatrix, zoomRange)
        // Collected after applyMatrix so the snapshot reflects the new scale and offset.
        virtualDocViewInfo = workBundle.collectVirtualDocViewInfo()
    }
}
