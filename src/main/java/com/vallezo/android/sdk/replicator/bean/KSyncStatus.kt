/*
 * Holds one sync status: a state code, progress counts, an error, and the latest pull and push
 * times. Derived flags read the state code (1 syncing, 2 success, 3 fail, 4 stop, 7 disabled) and
 * are kept out of JSON output. The two merge methods fold another status's times into this one,
 * either filling gaps or keeping the later time.
 */
package com.vallezo.android.sdk.replicator.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.util.Date
import kotlin.math.floor

class KSyncStatus {
    /**
     * Starts at 4, which isSyncStop treats as stopped.
     */
    var status: Int = 4
    private var error: String? = null
    var syncError: KSyncError? = null
    var completed: Long = 0
    var total: Long = 0
    var pullAt: Date? = null
    var pushAt: Date? = null
    var errorTypeList: MutableList<Int>? = null

    /**
     * Adds each type once and creates the list lazily. An empty input returns before the list is
     * created, so errorTypeList can stay null.
     */
    fun addErrorTypeList(list: List<Int>) {
        if (list.isEmpty()) {
            return
        }
        if (this.errorTypeList == null) {
            this.errorTypeList = ArrayList<Int>()
        }
        for (type in list) {
            if (!this.errorTypeList!!.contains(type)) {
                this.errorTypeList!!.add(type)
            }
        }
    }

    /**
     * The var properties already compile to void setters with these JVM signatures, so the
     * chaining versions are renamed for the JVM; Kotlin callers still write setCompleted and so
     * on.
     */
    @JvmName("setCompletedChained")
    fun setCompleted(completed: Long): KSyncStatus {
        this.completed = completed
        return this
    }

    fun setError(error: String?): KSyncStatus {
        this.error = error
        return this
    }

    @JvmName("setErrorTypeListChained")
    fun setErrorTypeList(errorTypeList: MutableList<Int>?): KSyncStatus {
        this.errorTypeList = errorTypeList
        return this
    }

    @JvmName("setPullAtChained")
    fun setPullAt(at: Date?): KSyncStatus {
        this.pullAt = at
        return this
    }

    @JvmName("setPushAtChained")
    fun setPushAt(at: Date?): KSyncStatus {
        this.pushAt = at
        return this
    }

    @JvmName("setStatusChained")
    fun setStatus(status: Int): KSyncStatus {
        this.status = status
        return this
    }

    @JvmName("setSyncErrorChained")
    fun setSyncError(syncError: KSyncError?): KSyncStatus {
        this.syncError = syncError
        return this
    }

    @JvmName("setTotalChained")
    fun setTotal(total: Long): KSyncStatus {
        this.total = total
        return this
    }

    /**
     * Returns an empty string rather than null when no error was set.
     */
    fun getError(): String {
        return error ?: ""
    }

    /**
     * Later of the pull and push times in epoch milliseconds, with a missing time counted as 0.
     * Pull 1000 and no push gives 1000; neither gives 0.
     */
    @JSONField(serialize = false)
    fun getLatestSyncTime(): Long {
        return Math.max(if (pullAt == null) 0L else pullAt!!.getTime(), if (pushAt == null) 0L else pushAt!!.getTime())
    }

    /**
     * Whole percent rounded down: completed 1 of total 3 gives 33. A total of 0 gives 0 instead of
     * dividing by zero.
     */
    @get:JSONField(serialize = false)
    val progress: Int
        get() = if (total == 0L) 0 else floor(completed.toFloat() / total * 100).toInt()

    @get:JSONField(serialize = false)
    val isSyncDisabled: Boolean
        get() = status == 7

    @get:JSONField(serialize = false)
    val isSyncFail: Boolean
        get() = status == 3

    /**
     * True for fail or success only; stopped, syncing and disabled are not finished.
     */
    @get:JSONField(serialize = false)
    val isSyncFinish: Boolean
        get() = isSyncFail || isSyncSuccess

    @get:JSONField(serialize = false)
    val isSyncStop: Boolean
        get() = status == 4

    @get:JSONField(serialize = false)
    val isSyncSuccess: Boolean
        get() = status == 2

    @get:JSONField(serialize = false)
    val isSyncing: Boolean
        get() = status == 1

    /**
     * Only fills times this status lacks, so an existing pullAt or pushAt is never overwritten. A
     * null argument does nothing.
     */
    fun merge(mergeStatus: KSyncStatus?): Unit {
        mergeStatus ?: return
        if (mergeStatus.pullAt != null && pullAt == null) {
            setPullAt(mergeStatus.pullAt)
        }
        if (mergeStatus.pushAt != null && pushAt == null) {
            setPushAt(mergeStatus.pushAt)
        }
    }

    /**
     * Keeps the later of each time and treats a missing local time as 0. Local pull 500 with
     * incoming 800 yields 800, while incoming 300 keeps 500. A null incoming time leaves the local
     * one as is.
     */
    fun mergeLatestSyncTime(mergeStatus: KSyncStatus?): Unit {
        mergeStatus ?: return
        if (mergeStatus.pullAt != null) {
            val pullTime = if (this.pullAt != null) this.pullAt!!.getTime() else 0L
            setPullAt(Date(Math.max(mergeStatus.pullAt!!.getTime(), pullTime)))
        }
        if (mergeStatus.pushAt != null) {
            val pushTime = if (this.pushAt != null) this.pushAt!!.getTime() else 0L
            setPushAt(Date(Math.max(mergeStatus.pushAt!!.getTime(), pushTime)))
        }
    }

    @get:JSONField(serialize = false)
    val debugInfoString: String
        get() = "KSyncStatus{status=$status, progress=$progress, error='$error', pullTime=${DateTimeUtil.safelyGetTime(pullAt)}, pushTime=${DateTimeUtil.safelyGetTime(pushAt)}}"
}
