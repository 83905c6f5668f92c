package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.config.ReaderConfig

abstract class BaseReaderDBRequest(val dbBundle: ReaderDBBundle) : RxBaseBenchmarkRequest() {

    /**
     * This is final, so subclasses implement execute, which always receives the bundle passed to
     * the constructor.
     */
    final override fun safelyExecuteImpl() {
        execute(dbBundle)
    }

    abstract fun execute(dbBundle: ReaderDBBundle)

    fun getMsg(msg: String): String {
        // The message is formatted as "processTag, SimpleName:msg".
        return ReaderConfig.processTagName + ", " + this.toSimpleNameString() + ":" + msg
    }

    /**
     * There is nothing to close here; the bundle is not released by the request.
     */
    fun closeResources() {

    }

}
