/*
 * Records incoming document progress updates into each account's progress store. For every bean it
 * loads or creates the document's progress model and merges the new status into its
 * SyncDocProgress. It copies the resulting overall status onto the model and saves it. The request
 * returns the saved models, one per document.
 */
package com.vallezo.android.sdk.replicator.progress.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.progress.bean.SyncDocProgress
import com.vallezo.android.sdk.replicator.progress.db.model.SyncProgressModel

class SaveSyncProgressRequest(var docProgressBeans: List<DocProgressBean>) : RxBaseRequest<List<SyncProgressModel>>() {

    /**
     * Keyed by uniqueId, so a later bean for the same document replaces the earlier model in the
     * result. Both saves still happen, and the second load sees the first save, so their statuses
     * accumulate.
     */
    override fun execute(): List<SyncProgressModel> {
        val modelHashMap = HashMap<String, SyncProgressModel>()
        for (docProgressBean in docProgressBeans) {
            val syncProgressModel = saveDocProgress(docProgressBean) ?: continue
            modelHashMap[syncProgressModel.uniqueId] = syncProgressModel
        }
        return modelHashMap.values.toList()
    }

    /**
     * Returns null, saving nothing, when scope or documentId is null or empty. The account falls
     * back to the current sync user when the bean has none.
     */
    fun saveDocProgress(docProgressBean: DocProgressBean): SyncProgressModel? {
        val accountId = docProgressBean.accountId ?: AccountDataBundle.getSyncUserId()
        val documentId = docProgressBean.documentId
        if (docProgressBean.scope.isNullOrEmpty() || documentId.isNullOrEmpty()) {
            return null
        }
        val userSyncProgressProvider = KSyncBundle.getUserSyncProgressProvider(accountId)
        var syncProgressModel = userSyncProgressProvider.loadSyncProgressModel(documentId)

        var syncProgress: SyncDocProgress? = null

        // The push time is updated on the bean before its status is merged below.
        docProgressBean.updateDocProgressBeanPushTime()
        // Scope and user are set only when the model is first created; an existing model keeps its
        // stored scope even if the bean's differs.
        if (syncProgressModel == null) {
            syncProgressModel = SyncProgressModel()
            syncProgressModel.uniqueId = documentId
            syncProgressModel.scope = docProgressBean.scope
            syncProgressModel.user = accountId
        } else {
            syncProgress = syncProgressModel.docProgress
        }

        if (syncProgress == null) {
            syncProgress = SyncDocProgress()
        }
        // Merges this bean's sync type, account and status into the progress, whether the progress
        // is new or loaded. The model's top-level syncStatus is then taken from the merged result.
        syncProgress.addSyncStatus(docProgressBean.syncType, accountId, docProgressBean.syncStatus)
        syncProgressModel.docProgress = syncProgress
        syncProgressModel.syncStatus = syncProgress.syncStatus
        userSyncProgressProvider.saveSyncProgressModel(syncProgressModel)
        return syncProgressModel
    }
}
