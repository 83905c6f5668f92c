/*
 * Checks whether the cloud record store already holds this document with status NEW_FROM_CLOUD.
 * The lookup runs on the provider's scheduler. A match marks the backup args as successful and
 * attaches BackupRecordExistException, then emits true; otherwise it emits false and leaves the
 * args unchanged.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext
import com.vallezo.galaxy.booxreader.cloudstorage.exceprion.BackupRecordExistException
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import io.reactivex.rxjava3.core.Observable

class CheckBackupRecordExistAction(
    private val backupContext: ReaderBackupContext,
    private val backupArgs: ReaderBackupArgs
) : BaseAppAction<Boolean>(backupContext.bundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(backupContext.cloudProvider.observeOn)
            .map { checkRecordExists() }
    }

    private fun isNewFromCloud(record: CloudFileBean): Boolean {
        return record.syncStatus == SyncStatus.NEW_FROM_CLOUD
    }

    private fun checkRecordExists(): Boolean {
        val record = backupContext.cloudProvider.cloudStorageRecordProvider.queryFileInfoByDocumentId(backupArgs.metadata.uniqueId)
        if (record != null && isNewFromCloud(record)) {
            // success is set together with the exception, so the skipped upload is not counted as
            // a failure, while the throwable records the reason.
            backupArgs.success = true
            backupArgs.throwable = BackupRecordExistException()
            return true
        }
        return false
    }
}
