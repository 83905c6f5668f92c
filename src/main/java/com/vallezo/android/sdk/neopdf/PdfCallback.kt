/*
 * Carries an atomic abort flag that long operations can check from another thread, plus progress
 * hooks with empty bodies that receive the current index and the final index.
 */
package com.vallezo.android.sdk.neopdf

import java.util.concurrent.atomic.AtomicBoolean

class PdfCallback {

    private val abortFlag = AtomicBoolean(false)

    val isAborted: Boolean
        get() = abortFlag.get()

    fun setAborted(aborted: Boolean) {
        abortFlag.set(aborted)
    }

    // current:   实时处理的索引值
    // finished   最终的索引值
    fun onGetPdfAnnotLogsProgress(current: Int, finished: Int) {
    }

    // current:   实时处理的索引值
    // finished   最终的索引值
    fun onSaveProgress(current: Int, finished: Int) {
    }

    // current:   实时处理的索引值
    // finished   最终的索引值
    fun onGetPageAnnotationsProgress(pageIndex: Int, current: Int, finished: Int) {
    }
}
