/*
 * Base for editor requests that work on a WorkBundle. safelyExecuteImpl is final and forwards to
 * execute, so subclasses implement only execute and may throw the declared checked exceptions.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.universal.editor.WorkBundle
import java.io.IOException

abstract class RxBaseAppRequest(var workBundle: WorkBundle) : RxBaseBenchmarkRequest() {

    @Throws(ReaderException::class, IOException::class, CloneNotSupportedException::class)
    final override fun safelyExecuteImpl() {
        // Passes the current value of the mutable workBundle property at the moment the request
        // runs.
        execute(workBundle)
    }

    @Throws(ReaderException::class, IOException::class, CloneNotSupportedException::class)
    abstract fun execute(workBundle: WorkBundle)

}
