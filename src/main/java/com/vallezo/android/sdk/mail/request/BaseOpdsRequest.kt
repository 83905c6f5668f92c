/*
 * Adapts the benchmarked request base to OPDS work: the inherited safe-execution hook hands the
 * bundle given at construction to the subclass's execute.
 */
package com.vallezo.android.sdk.mail.request

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.db.OpdsDBBundle

abstract class BaseOpdsRequest(val bundle: OpdsBundle) : RxBaseBenchmarkRequest() {

    /**
     * Read once, when the request is built.
     */
    val dbBundle: OpdsDBBundle = bundle.dbBundle

    @Throws(CouchbaseLiteException::class)
    override fun safelyExecuteImpl() {
        execute(bundle)
    }

    @Throws(CouchbaseLiteException::class)
    abstract fun execute(bundle: OpdsBundle)

}
