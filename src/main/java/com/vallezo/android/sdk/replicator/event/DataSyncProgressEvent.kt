/*
 * Collects counters for one data sync run through chained setters, each assigning one field and
 * returning the same instance, so a sender can build it in a single expression. Every property has
 * a private setter, so receivers can only read the values. Success is computed from the counters,
 * not stored.
 */
package com.vallezo.android.sdk.replicator.event

class DataSyncProgressEvent {
    var isFinished = false
        private set
    var total: Long = 0
        private set
    var completed: Long = 0
        private set
    var pushCompletedCount: Long = 0
        private set
    var pullCompletedCount: Long = 0
        private set
    /**
     * Null until setErrorTypes runs; the caller's list is kept by reference.
     */
    var errorTypes: MutableList<Int>? = null
        private set

    /**
     * Computed on each read and ignores isFinished. With total 5 and completed 5 it is true, and
     * with completed 4 it is false. It is also true at the zero defaults.
     */
    val isSuccess: Boolean
        get() = completed == total

    fun setErrorTypes(errorTypes: MutableList<Int>?): DataSyncProgressEvent {
        this.errorTypes = errorTypes
        return this
    }

    fun setCompleted(completed: Long): DataSyncProgressEvent {
        this.completed = completed
        return this
    }

    fun setFinished(finished: Boolean): DataSyncProgressEvent {
        isFinished = finished
        return this
    }

    fun setTotal(total: Long): DataSyncProgressEvent {
        this.total = total
        return this
    }

    fun setPullCompletedCount(count: Long): DataSyncProgressEvent {
        pullCompletedCount = count
        return this
    }

    fun setPushCompletedCount(pushCompletedCount: Long): DataSyncProgressEvent {
        this.pushCompletedCount = pushCompletedCount
        return this
    }
}
