/*
 * Per-document replication record held by PendingDocReplicators: who and what to sync, its
 * scheduling priority (triggerSource), its retries, and timestamps for each lifecycle step.
 * onPrepareStart, onOpen, onStart and onClose stamp the current time. printSyncLog reports the gap
 * from prepare start to close when the NoteDocSyncStatus holds data. reset clears the planned
 * close and the status only for waiting or priority-0 entries.
 */
package com.vallezo.android.sdk.replicator.bean

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import java.util.Date

class ReplicatorInfo private constructor(documentId: String) {
    var documentId: String = documentId
    var groupId: String? = null
    var userId: String? = null
    /**
     * Higher values are scheduled first under ScheduleType.TRIGGER_SOURCE; onReplicateFail sets it
     * to 0.
     */
    var triggerSource = 1
    var retryCount = 0
    /**
     * Set to the current time at construction; orders entries under ScheduleType.CREATE_AT.
     */
    var createAt: Long = 0
    private var openAt: Long = 0
    var startAt: Long = 0
    private var prepareStartAt: Long = 0
    private var closeAt: Long = 0
    /**
     * 0 means no close is planned; isWaitingClose compares it with the current time.
     */
    var planCloseAt: Long = 0
    var isNoticedPullData = false
    var syncStatus: NoteDocSyncStatus = NoteDocSyncStatus()
    var debugLog = false
    var syncGateway: SyncGateway? = null
    var docType: Int = 1

    init {
        setCreateAtNow()
    }

    fun setCreateAt(createAt: Long): ReplicatorInfo {
        this.createAt = createAt
        return this
    }

    fun setDocumentId(documentId: String): ReplicatorInfo {
        this.documentId = documentId
        return this
    }

    fun setGroupId(groupId: String?): ReplicatorInfo {
        this.groupId = groupId
        return this
    }

    fun setPlanCloseAt(planCloseAt: Long): ReplicatorInfo {
        this.planCloseAt = planCloseAt
        return this
    }

    fun setRetryCount(retryCount: Int): ReplicatorInfo {
        this.retryCount = retryCount
        return this
    }

    fun setStartAt(startAt: Long): ReplicatorInfo {
        this.startAt = startAt
        return this
    }

    fun setTriggerSource(triggerSource: Int): ReplicatorInfo {
        this.triggerSource = triggerSource
        return this
    }

    fun setUserId(userId: String?): ReplicatorInfo {
        this.userId = userId
        return this
    }

    fun setCreateAtNow() {
        createAt = System.currentTimeMillis()
    }

    fun addRetryCount(): ReplicatorInfo {
        retryCount++
        return this
    }

    fun isTriggerSourceZero(): Boolean {
        return triggerSource == 0
    }

    fun hasStarted(): Boolean {
        return startAt > 0
    }

    val isNoteDocument: Boolean
        get() {
        return docType == 1
    }

    val isNoteLibrary: Boolean
        get() {
        return docType == 0
    }

    fun isWaiting(): Boolean {
        return syncStatus.shapeStatus == 5
    }

    val isWaitingClose: Boolean
        get() {
        // True only when a close time is set, the status is waiting and that time has passed. For
        // example, planCloseAt 1000 with now 1200 gives true, and planCloseAt 0 always gives
        // false.
        return (planCloseAt != 0L) && isWaiting() && System.currentTimeMillis() >= planCloseAt
    }

    fun onClose() {
        closeAt = System.currentTimeMillis()
        // Resets the pull notice flag, so it starts false when the document is next used.
        isNoticedPullData = false
    }

    fun onOpen() {
        openAt = System.currentTimeMillis()
    }

    fun onPrepareStart() {
        prepareStartAt = System.currentTimeMillis()
    }

    fun onStart() {
        setStartAt(System.currentTimeMillis())
    }

    fun printSyncLog() {
        if (syncStatus.hasSyncData()) {
            KSyncLogUtils.d(
                this.javaClass,
                "$documentId sync use time: ${closeAt - prepareStartAt}ms ${syncStatus.toDataString()}"
            )
        }
    }

    fun reset() {
        if (isWaiting() || isTriggerSourceZero()) {
            planCloseAt = 0
            syncStatus = NoteDocSyncStatus()
        }

    }

    fun setCloseAt(closeAt: Long) {
        this.closeAt = closeAt
    }

    fun setOpenAt(openAt: Long) {
        this.openAt = openAt
    }

    fun setPrepareStartAt(startAt: Long) {
        prepareStartAt = startAt
    }

    override fun toString(): String {
        return "documentId: $documentId, triggerSource: $triggerSource, retryCount: $retryCount, createAt: ${DateTimeUtil.formatDate(Date(createAt))}, syncStatus: $syncStatus"
    }


    companion object {
        fun create(documentId: String): ReplicatorInfo {
            return ReplicatorInfo(documentId)
        }
    }
}
