/*
 * Turns a fractional percent into a reader position. execute opens the reader for the bundle's
 * path, scales percent by the navigator's document size and looks that integer up. If no reader is
 * available it returns early, and position stays the dummy value.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class GetPositionByPercentRequest(workBundle: WorkBundle, val percent: Float = 0F) : RxBaseAppRequest(workBundle) {

    var position: ReaderPosition = ReaderPositionImpl.dummy

    @Throws(ReaderException::class)
    override fun execute(workBundle: WorkBundle) {
        Debug.d(GetPositionByPercentRequest::class.java, "percent = $percent")
        val reader = workBundle.ensureReaderByPath() ?: return
        // toInt truncates toward zero, so percent 0.5 with documentSize 201 gives 100.5, which
        // becomes position 100.
        position = reader.navigator.positionByPositionInt((percent * reader.navigator.documentSize).toInt())
    }
}
