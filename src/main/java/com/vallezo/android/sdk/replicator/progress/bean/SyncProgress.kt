/*
 * Maps document ids to their SyncDocProgress in insertion order, and forwards per-document updates
 * and queries to that object.
 */
package com.vallezo.android.sdk.replicator.progress.bean

import com.vallezo.android.sdk.replicator.bean.KSyncStatus

class SyncProgress {
    private var progressMap: MutableMap<String, SyncDocProgress> = LinkedHashMap()

    fun updateDocProgress(documentId: String, docProgress: SyncDocProgress) {
        progressMap[documentId] = docProgress
    }

    fun updateDocProgress(documentId: String, syncType: Int, accountId: String, syncStatus: Int) {
        this.getSyncDocProgress(documentId).addSyncStatus(syncType, accountId, syncStatus)
    }

    fun updateDocProgress(documentId: String, syncType: Int, accountId: String, status: KSyncStatus?): SyncDocProgress {
        val syncDocProgress = getSyncDocProgress(documentId)
        syncDocProgress.addSyncStatus(syncType, accountId, status)
        return syncDocProgress
    }

    fun clear() {
        progressMap.clear()
    }

    /**
     * Keys come out in the map's iteration order, because filter keeps the entry order.
     */
    fun getOnyxSyncFailDocList(): List<String> {
        return progressMap.filter { it.value.isOnyxSyncFail() }.keys.toList()
    }

    /**
     * Returns the live map, so changes made by the caller affect this object directly.
     */
    fun getProgressMap(): MutableMap<String, SyncDocProgress> {
        return progressMap
    }

    /**
     * The lookup also inserts an empty SyncDocProgress for an unknown id, so getSyncDocStatus and
     * isSyncingToThirdParty add entries to the map as a side effect.
     */
    fun getSyncDocProgress(documentId: String): SyncDocProgress {
        return progressMap.getOrPut(documentId) { SyncDocProgress() }
    }

    fun getSyncDocStatus(documentId: String): Int {
        return this.getSyncDocProgress(documentId).syncStatus
    }

    fun isSyncingToThirdParty(documentId: String): Boolean {
        return getSyncDocProgress(documentId).isSyncingToThirdParty()
    }

    /**
     * Stores the caller's map itself, so later ordering follows that map's type rather than
     * LinkedHashMap.
     */
    fun setProgressMap(progressMap: MutableMap<String, SyncDocProgress>) {
        this.progressMap = progressMap
    }
}
