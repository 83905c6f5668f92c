/*
 * Result of a replication run: it counts as a success whenever no ReplicatorError is set, whatever
 * the status, which starts as OssStatus.ERROR. Setters return the bean for chaining.
 */
package com.vallezo.android.sdk.replicator.bean

import com.vallezo.android.sdk.data.couchbase.bean.ReplicatorError

class ReplicatorBean {
    var error: ReplicatorError? = null
    var status = OssStatus.ERROR

    fun setError(error: ReplicatorError?): ReplicatorBean {
        this.error = error
        return this
    }

    fun setStatus(status: Int): ReplicatorBean {
        this.status = status
        return this
    }

    fun isSuccess(): Boolean {
        return error == null
    }
}
