/*
 * Queue of documents waiting for replication, keyed by document id in insertion order so each
 * document appears at most once. nextReplicator sorts a copy of the entries by creation time or
 * trigger source, then removes the first one from the map and returns it. Failed entries return
 * through onReplicateFail with a raised retry count and trigger source 0, until three retries are
 * used.
 */
package com.vallezo.android.sdk.replicator.bean

import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

class PendingDocReplicators {
    private val replicators: LinkedHashMap<String, ReplicatorInfo> = linkedMapOf()

    constructor()

    /**
     * Ignores ids already queued, so an existing entry keeps its createAt and trigger source.
     */
    fun addReplicator(documentId: String) {
        if (containsReplicator(documentId)) {
            return
        }
        replicators[documentId] = ReplicatorInfo.create(documentId)
    }

    fun addReplicator(
        documentId: String,
        triggerSource: Int,
        docType: Int = 1,
    ): ReplicatorInfo {
        // Reuses the queued entry if present and only overwrites its trigger source; a new entry
        // gets createAt set to now.
        return getOrCreateReplicatorInfo(documentId).setTriggerSource(triggerSource)
    }

    fun clear() {
        replicators.clear()
    }

    fun containsReplicator(documentId: String): Boolean {
        return replicators.containsKey(documentId)
    }

    private fun getOrCreateReplicatorInfo(documentId: String, docType: Int = 1): ReplicatorInfo {
        return replicators[documentId] ?: ReplicatorInfo.create(documentId).apply {
            this.docType = docType
            replicators[documentId] = this
        }
    }

    val size: Int
        get() = replicators.size

    fun getReplicatorList(): MutableList<ReplicatorInfo> {
        return ArrayList(replicators.values)
    }

    /**
     * 返回按 createAt 升序排列的 replicators
     */
    fun getReplicatorsByCreateAt(): List<ReplicatorInfo> {
        return getSortedReplicators { o1, o2 -> o1.createAt.compareTo(o2.createAt) }
    }

    fun isEmpty(): Boolean {
        return replicators.isEmpty()
    }


    fun getReplicatorsByTriggerSource(): List<ReplicatorInfo> {
        // Descending by triggerSource, so entries with sources 2, 0, 1 come out as 2, 1, 0.
        return getSortedReplicators { o1, o2 -> o2.triggerSource - o1.triggerSource }
    }



    /**
     * Takes the head of an already sorted list and removes it from the map; returns null when the
     * list is empty.
     */
    fun takeFirstReplicator(pendingReplicatorList: List<ReplicatorInfo>): ReplicatorInfo? {
        return if (pendingReplicatorList.isEmpty()) null else {
            pendingReplicatorList[0].apply {
                removeReplicator(documentId)
            }
        }
    }


    fun takeEarliestReplicator(): ReplicatorInfo? {
        return takeFirstReplicator(getReplicatorsByCreateAt())
    }

    fun takeHighestPriorityReplicator(): ReplicatorInfo? {
        return takeFirstReplicator(getReplicatorsByTriggerSource())
    }

    fun getSortedReplicators(comparator: Comparator<ReplicatorInfo>): MutableList<ReplicatorInfo> {
        return getReplicatorList().also { it.sortWith(comparator) }
    }

    fun nextReplicator(scheduleType: Int): ReplicatorInfo? {
        return when (scheduleType) {
            ScheduleType.CREATE_AT -> takeEarliestReplicator()
            ScheduleType.TRIGGER_SOURCE -> takeHighestPriorityReplicator()
            else -> takeHighestPriorityReplicator()
        }
    }

    fun onReplicateFail(documentId: String, replicatorInfo: ReplicatorInfo) {
        // Once retryCount reaches 3 the entry is not re-queued. Otherwise it returns with trigger
        // source 0, so under trigger-source scheduling it comes after any entry with a higher
        // source.
        if (replicatorInfo.retryCount >= 3) {
            return
        }
        KSyncLogUtils.e(PendingDocReplicators::class.java, "onReplicateFail: $documentId")
        replicators[documentId] = replicatorInfo.addRetryCount().setTriggerSource(0)
    }

    fun removeReplicator(documentId: String) {
        replicators.remove(documentId)
    }
}
