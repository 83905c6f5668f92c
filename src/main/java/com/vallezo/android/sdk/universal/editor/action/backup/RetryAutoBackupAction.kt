/*
 * Re-queues a document's unfinished automatic backups after a pause. When backups are enabled,
 * create waits 30 seconds, fetches an AutoBackupProvider, loads this document's backup records
 * whose status is not 0, and puts one AutoBackupTask per record into AutoBackupTaskBundle. The
 * provider is stored in a lateinit field that retryBackups reads, so it must be assigned before
 * retryBackups runs.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.AutoBackupProvider
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupModel
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.android.sdk.universal.editor.AutoBackupTaskBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupProviderAction
import com.vallezo.android.sdk.universal.ui.data.AutoBackupContext
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class RetryAutoBackupAction(val editorBundle: EditorBundle, private val autoBackupContext: AutoBackupContext) : RxBaseBackupAction<RetryAutoBackupAction>(editorBundle) {

    private lateinit var provider: AutoBackupProvider

    override fun create(): Observable<RetryAutoBackupAction> {
        // With backups disabled the action emits itself at once, with no delay and no provider
        // lookup.
        if (!autoBackupContext.backupEnabled()) {
            return Observable.just(this)
        }
        // The doOnNext assignment must stay ahead of the second flatMap, or retryBackups would
        // read an uninitialized provider.
        return Observable.just(this)
            .delay(30, TimeUnit.SECONDS)
            .flatMap { EnsureAutoBackupProviderAction().build() }
            .doOnNext { provider = it }
            .flatMap { retryBackups() }
    }

    /**
     * Matches records for this document with a status other than 0, ordered on updatedAt with the
     * flag false.
     */
    private fun buildQueryArgs(): CBQueryArgs {
        return CBQueryArgs().apply {
            andWith(CouchUtils.notEqualExpression("status", 0))
            andWith(CouchUtils.equalExpression("documentId", autoBackupContext.documentId))
            setVarargOrdering(CouchUtils.getOrdering("updatedAt", false))
        }
    }

    private fun enqueueBackupTask(autoBackupModel: AutoBackupModel) {
        // The task keeps only the document id and the local and cloud flags, not the record
        // itself.
        val task = AutoBackupTask(autoBackupModel.documentId, autoBackupModel.isLocalBackup(), autoBackupModel.isCloudBackup())
        AutoBackupTaskBundle.insertAutoBackupTask(task)
    }

    private fun retryBackups(): Observable<RetryAutoBackupAction> {
        val autoBackupList = provider.loadAutoBackupList(buildQueryArgs())
        if (autoBackupList.isEmpty()) {
            return Observable.just(this)
        }
        // Emits this once per record, so three records give three tasks and three emissions.
        return Observable.fromIterable(autoBackupList)
            .doOnNext { autoBackupModel -> enqueueBackupTask(autoBackupModel) }
            .map { this }
    }
}
