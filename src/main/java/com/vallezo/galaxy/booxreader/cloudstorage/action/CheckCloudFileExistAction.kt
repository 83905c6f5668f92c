/*
 * Searches the backup folder (parentId) for a file with the document's name and size. The search
 * is an Observable returned by the provider and is flattened in. Its result is checked on
 * backupObserveOn. On a match the args are marked successful with CloudFileExistException and true
 * is emitted; otherwise false is emitted.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext
import com.vallezo.galaxy.booxreader.cloudstorage.exceprion.CloudFileExistException
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import io.reactivex.rxjava3.core.Observable

class CheckCloudFileExistAction(
    private val backupContext: ReaderBackupContext,
    private val backupArgs: ReaderBackupArgs
) :
    BaseAppAction<Boolean>(backupContext.bundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .map { buildQueryArgs(backupArgs) }
            .flatMap { backupContext.cloudProvider.searchFileInfoList(it) }
            .observeOn(bundle.backupObserveOn)
            .map { matchesCloudFile(it) }
    }

    private fun matchesCloudFile(result: CloudFileListResult): Boolean {
        // A null list counts as no match. Name and size must both be equal, so a file with the
        // same name but a different size does not stop the upload.
        val foundItem = result.list?.firstOrNull {
            it.name == backupArgs.metadata.name && it.size == backupArgs.metadata.size
        }
        if (foundItem != null) {
            backupArgs.success = true
            backupArgs.throwable = CloudFileExistException()
            return true
        }
        return false
    }

    private fun buildQueryArgs(backupArgs: ReaderBackupArgs): CloudFileQueryArgs {
        return CloudFileQueryArgs().also {
            it.provider = backupContext.cloudProvider.providerType.title
            // Only the first 50 results of the name search are checked, so a matching file further
            // down the results is not seen.
            it.limit = 50
            it.accountId = backupContext.cloudProvider.accountId
            it.parentId = backupContext.parentId
            it.fetchPolicy = 0
            it.query = backupArgs.metadata.name
        }
    }
}
