/*
 * Converts a reader position to a percent through the navigator of the reader opened for the
 * bundle's path. percent stays 0 when no reader can be obtained.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class PositionToPercentRequest(workBundle: WorkBundle, private val position: ReaderPosition) : RxBaseAppRequest(workBundle) {

    var percent: Float = 0F

    override fun execute(workBundle: WorkBundle) {
        val reader = workBundle.ensureReaderByPath() ?: return
        percent = reader.navigator.positionToPercent(position)
    }
}
