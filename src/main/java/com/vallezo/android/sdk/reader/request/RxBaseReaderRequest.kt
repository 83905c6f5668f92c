/*
 * Base for reader requests. The benchmark request's execution entry calls execute with the bundle
 * given at construction, and log messages are prefixed with the process tag and the request's
 * class name.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.config.ReaderConfig

/**
 * Base class for reader requests.
 */
abstract class RxBaseReaderRequest(var readerBundle: ReaderBundle): RxBaseBenchmarkRequest() {

    abstract fun execute(bundle: ReaderBundle)

    final override fun safelyExecuteImpl() {
        execute(readerBundle)
    }

    override fun closeResources() {
    }

    /**
     * Print the process tag first.
     */
    override fun getMsg(msg: String): String {
        return "${ReaderConfig.processTagName}, ${this.toSimpleNameString()}:$msg"
    }

}
