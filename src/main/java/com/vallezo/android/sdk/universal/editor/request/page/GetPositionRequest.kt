/*
 * Resolves a position string to a reader position through the navigator of the reader opened for
 * the bundle's path. Callers read position after execute has run.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GetPositionRequest(workBundle: WorkBundle, val positionStr: String) : RxBaseAppRequest(workBundle) {

    /**
     * Remains the dummy when ensureReaderByPath returns null, because execute then returns before
     * the lookup runs.
     */
    var position: ReaderPosition = ReaderPositionImpl.dummy

    override fun execute(workBundle: WorkBundle) {
        Debug.d(GetPositionRequest::class.java, "positionStr = $positionStr")
        val reader = workBundle.ensureReaderByPath() ?: return
        position = reader.navigator.positionByPositionString(positionStr)
    }
}
