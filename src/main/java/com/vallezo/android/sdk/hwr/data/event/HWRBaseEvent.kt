/*
 * Base class for events: each instance gets a random id and tracks a numeric action status, an
 * optional throwable and an abort flag. The transition methods set the status and return this, so
 * calls can be chained, for example executing() and later failed(e).
 */
package com.vallezo.android.sdk.hwr.data.event

import java.util.UUID

open class HWRBaseEvent<T> {
    /**
     * A fresh random UUID per instance, so two events with equal payloads still have different
     * ids.
     */
    var eventSourceId: String = UUID.randomUUID().toString()

    // 0 -> start, 1 -> executing, 2 -> failed, 3 -> success
    var actionStatus = 0
    var throwable: Throwable? = null


    /**
     * Volatile, so a flag set on one thread is visible to another thread calling isAbort.
     */
    @Volatile
    private var abort: Boolean = false

    open fun setAbort(abort: Boolean): HWRBaseEvent<T> {
        this.abort = abort
        return this
    }

    open fun isAbort(): Boolean {
        return abort
    }

    open fun isStart(): Boolean {
        return actionStatus == 0
    }

    open fun isExecuting(): Boolean {
        return actionStatus == 1
    }

    open fun isFailed(): Boolean {
        return actionStatus == 2
    }

    /**
     * Returns false for a failure that was aborted, for example status 2 with the abort flag set.
     */
    open fun isFailedWithNotAbort(): Boolean {
        return actionStatus == 2 && !isAbort()
    }

    open fun isSuccess(): Boolean {
        return actionStatus == 3
    }

    /**
     * Replaces any earlier throwable; start, executing and success leave it as it is.
     */
    open fun failed(throwable: Throwable?): HWRBaseEvent<T> {
        actionStatus = 2
        this.throwable = throwable
        return this
    }

    open fun executing(): HWRBaseEvent<T> {
        actionStatus = 1
        return this
    }

    open fun start(): HWRBaseEvent<T> {
        actionStatus = 0
        return this
    }

    open fun success(): HWRBaseEvent<T> {
        actionStatus = 3
        return this
    }

}
