/*
 * Tracks the sync of one note document across three parts (shape replication, data replication and
 * a set of keyed requests) and folds them into a KSyncStatus for callers. Counters and flags are
 * atomics and request states sit in a ConcurrentHashMap, so threads can update parts
 * independently; the error fields and cloud-file status are plain fields. Status codes follow
 * KSyncStatus: 1 syncing, 2 success, 3 error, with 4 as the starting value. The document counts as
 * finished only when no part is syncing and the preparing and old-shape-data flags are both clear.
 */
package com.vallezo.android.sdk.replicator.bean

import com.vallezo.android.sdk.data.utils.JSONUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class NoteDocSyncStatus {
    /**
     * Both part statuses start at 4, which is not 1, so a part that never ran already counts as
     * finished.
     */
    private val shapeStatusValue: AtomicInteger = AtomicInteger(4)
    private val dataStatusValue: AtomicInteger = AtomicInteger(4)

    /**
     * Maps request id to status code. Entries stay until removeRequestStatus, so a finished
     * request still counts toward success or failure in requestStatus.
     */
    private val requestStatuses: MutableMap<String, Int> =
        ConcurrentHashMap<String, Int>()
    /**
     * Grows through addTotalPullShapeCount, unlike the other counters, whose setters overwrite
     * them.
     */
    private val totalPullShapeCount: AtomicLong = AtomicLong()
    private val handlingOldShapeDataFlag: AtomicBoolean = AtomicBoolean()

    private val totalShapeCount: AtomicLong = AtomicLong()
    private val completedShapeCount: AtomicLong = AtomicLong()

    private val shapePushed: AtomicBoolean = AtomicBoolean()

    private val totalDataCount: AtomicLong = AtomicLong()
    private val completedDataCount: AtomicLong = AtomicLong()
    private val completedPushDataCount: AtomicLong = AtomicLong()
    private val completedPullDataCount: AtomicLong = AtomicLong()

    private val preparingStart: AtomicBoolean = AtomicBoolean()
    var error: String? = null
        private set
    var errorTypes: MutableList<Int>? = null
        private set
    var errorCode: Int = 0
        private set
    var syncCloudFileStatus: Int = 0
        private set

    fun setError(error: String?) {
        this.error = error
    }

    fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }

    /**
     * Same effect as setError, but returns this so it can be chained.
     */
    fun withError(error: String?): NoteDocSyncStatus {
        this.error = error
        return this
    }

    fun withErrorCode(code: Int): NoteDocSyncStatus {
        this.errorCode = code
        return this
    }

    /**
     * Sum of completed shape and data counts. The two atomics are read one after the other, so the
     * sum is not a single snapshot if another thread writes between the reads.
     */
    val completedCount: Long
        get() {
            return this.completedShapeCount.get() + this.completedDataCount.get()
        }

    /**
     * Appends each type once, in arrival order. An empty input returns before the list is created,
     * so errorTypes can remain null.
     */
    fun addErrorTypes(types: List<Int>) {
        if (types.isEmpty()) {
            return
        }
        if (this.errorTypes == null) {
            this.errorTypes = ArrayList<Int>()
        }
        for (errorType in types) {
            if (!this.errorTypes!!.contains(errorType)) {
                this.errorTypes!!.add(errorType)
            }
        }
    }

    fun addTotalPullShapeCount(count: Long) {
        this.totalPullShapeCount.addAndGet(count)
    }

    val totalCount: Long
        get() {
            return this.totalShapeCount.get() + this.totalDataCount.get()
        }

    /**
     * Any code other than 1 counts as not syncing, including the starting 4 and both success and
     * error.
     */
    fun isStatusNotSyncing(status: Int): Boolean {
        return status != 1
    }

    fun isStatusError(status: Int): Boolean {
        return status == 3
    }

    fun isStatusSyncing(status: Int): Boolean {
        return status == 1
    }

    val dataStatus: Int
        get() {
            return this.dataStatusValue.get()
        }

    val handlingOldShapeData: Boolean
        get() {
            return this.handlingOldShapeDataFlag.get()
        }

    /**
     * Builds a new KSyncStatus on each read, passing the errorTypes list by reference, so the
     * result shares that list object when it exists. A finished document reports 2 only if it
     * synced successfully and the cloud-file status is 2. For example, a successful sync with
     * cloud status 1 reports 3 until updateSyncCloudSuccess runs. An unfinished document reports
     * 1.
     */
    val kSyncStatusWithCloudFile: KSyncStatus
        get() {
            val syncStatus: KSyncStatus =
                KSyncStatus()
                    .setErrorTypeList(this.errorTypes)
                    .setTotal(this.totalCount)
                    .setCompleted(this.completedCount)
            if (isFinished) {
                syncStatus.setStatus(if (isSyncSuccess && this.isSyncCloudFileSuccess) 2 else 3)
            } else {
                syncStatus.setStatus(1)
            }
            return syncStatus
        }

    // Any request still syncing wins; otherwise failed if one failed, else success.
    val requestStatus: Int
        get() {
            // An empty map, or one holding only codes other than 1 and 3 such as 4, yields 2.
            var error: Boolean = false
            for (requestStatus in this.requestStatuses.entries) {
                val status = requestStatus.value
                if (isStatusSyncing(status)) {
                    return 1
                }

                if (isStatusError(status)) {
                    error = true
                }
            }

            return if (error) 3 else 2
        }

    val shapeStatus: Int
        get() {
            return this.shapeStatusValue.get()
        }

    /**
     * Pulled document data is judged by completed pulls, while pulled shapes are judged by the
     * accumulated pull total.
     */
    fun hasPullDocData(): Boolean {
        return this.completedPullDataCount.get() > 0
    }

    fun hasPullShapeData(): Boolean {
        return this.totalPullShapeCount.get() > 0
    }

    fun hasPushDocData(): Boolean {
        return this.completedPushDataCount.get() > 0
    }

    /**
     * True once shapes were flagged as pushed or any data push completed.
     */
    fun hasPushedData(): Boolean {
        return this.shapePushed.get() || this.completedPushDataCount.get() > 0
    }

    /**
     * True if either total is positive, any shapes were pulled, or anything was pushed. Completed
     * data pulls are not consulted here directly.
     */
    fun hasSyncData(): Boolean {
        return totalCount > 0 || this.hasPullShapeData() || this.hasPushedData()
    }

    val isDataStatusFinished: Boolean
        get() {
            return isStatusNotSyncing(this.dataStatus)
        }

    /**
     * A fresh instance is already finished: shape and data are 4, the empty request map yields 2,
     * and both flags are false. Setting preparingStart or handlingOldShapeData keeps it unfinished
     * even after every part has stopped.
     */
    val isFinished: Boolean
        get() {
            return this.isShapeStatusFinished && this.isDataStatusFinished && this.isRequestStatusFinished && !this.handlingOldShapeData && !this.isPreparingStart
        }

    val isPreparingStart: Boolean
        get() {
            return this.preparingStart.get()
        }

    val isRequestStatusFinished: Boolean
        get() {
            return isStatusNotSyncing(requestStatus)
        }

    val isShapeReplicatorError: Boolean
        get() {
            return shapeStatus == 3
        }

    val isShapeStatusFinished: Boolean
        get() {
            return isStatusNotSyncing(this.shapeStatus)
        }

    val isSyncCloudFileSuccess: Boolean
        get() {
            return this.syncCloudFileStatus == 2
        }

    /**
     * Requires isFinished and no part at 3. Each status is read again after isFinished, so
     * requestStatus walks the map a second time.
     */
    val isSyncSuccess: Boolean
        get() {
            return isFinished && dataStatus != 3 && shapeStatus != 3 && requestStatus != 3
        }

    fun removeRequestStatus(requestId: String) {
        this.requestStatuses.remove(requestId)
    }

    fun setCompletedDataCount(completedDataCount: Long): NoteDocSyncStatus {
        this.completedDataCount.set(completedDataCount)
        return this
    }

    fun setCompletedPullDataCount(completedPullDataCount: Long): NoteDocSyncStatus {
        this.completedPullDataCount.set(completedPullDataCount)
        return this
    }

    fun setCompletedPushDataCount(completedPushDataCount: Long): NoteDocSyncStatus {
        this.completedPushDataCount.set(completedPushDataCount)
        return this
    }

    fun setCompletedShapeCount(completedShapeCount: Long) {
        this.completedShapeCount.set(completedShapeCount)
    }

    fun setDataStatus(dataStatus: Int) {
        this.dataStatusValue.set(dataStatus)
    }

    fun setHandlingOldShapeData(handlingOldShapeData: Boolean) {
        this.handlingOldShapeDataFlag.set(handlingOldShapeData)
    }

    fun setPreparingStart(preparingStart: Boolean) {
        this.preparingStart.set(preparingStart)
    }

    /**
     * Adds or replaces the status for that id, so the latest call for an id wins.
     */
    fun setRequestStatus(requestId: String, status: Int) {
        this.requestStatuses.put(requestId, status)
    }

    fun setShapePushed(shapePushed: Boolean): NoteDocSyncStatus {
        this.shapePushed.set(shapePushed)
        return this
    }

    fun setShapeStatus(shapeStatus: Int) {
        this.shapeStatusValue.set(shapeStatus)
    }

    fun setSyncCloudFileStatus(syncCloudFileStatus: Int) {
        this.syncCloudFileStatus = syncCloudFileStatus
    }

    fun setTotalDataCount(totalDataCount: Long): NoteDocSyncStatus {
        this.totalDataCount.set(totalDataCount)
        return this
    }

    fun setTotalShapeCount(totalShapeCount: Long) {
        this.totalShapeCount.set(totalShapeCount)
    }

    fun toDataString(): String {
        return "totalShapeCount: " + totalShapeCount.get() + ", completedShapeCount: " +
                completedShapeCount.get() + ", totalDataCount: " +
                totalDataCount.get() + ", completedDataCount: " + completedDataCount.get()
    }

    /**
     * Abbreviated form: s is isSyncSuccess, then total and completed counts for shapes (tsc, csc)
     * and data (tdc, cdc).
     */
    fun toShortString(): String {
        return "s: " + this.isSyncSuccess + ", tsc: " +
                totalShapeCount.get() + ", csc: " + completedShapeCount.get() + ", tdc: " +
                totalDataCount.get() + ", cdc: " + completedDataCount.get()
    }

    override fun toString(): String {
        return "shapeStatus: " + this.shapeStatus + ",dataStatus: " + this.dataStatus +
                ", requestStatus: " + this.requestStatus + ", totalShapeCount: " + totalShapeCount.get() +
                ", completedShapeCount: " + completedShapeCount.get() + ", totalDataCount: " +
                totalDataCount.get() + ", completedDataCount: " + completedDataCount.get() +
                ", handlingOldShapeData: " + this.handlingOldShapeDataFlag.get() + ", preparingStart: " + this.isPreparingStart +
                ", error: " + this.error + ", errorCode: " + this.errorCode + ", errorTypes: " + JSONUtils.toJson(
            this.errorTypes
        )
    }

    /**
     * Moves the cloud-file status from 1 to 2 only. Any other value, such as 0 or 3, is left
     * unchanged.
     */
    fun updateSyncCloudSuccess() {
        if (this.syncCloudFileStatus == 1) {
            this.syncCloudFileStatus = 2
        }
    }
}
