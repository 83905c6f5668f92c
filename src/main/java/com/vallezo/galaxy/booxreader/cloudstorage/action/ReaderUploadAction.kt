/*
 * Uploads one backup file. A CloudFileBean is built from the backup args and context and passed
 * alone to the provider's upload, and every upload emission is replaced by that built bean. The
 * args record success on completion or the throwable on error.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext
import io.reactivex.rxjava3.core.Observable

class ReaderUploadAction(val backupContext: ReaderBackupContext, val backupArgs: ReaderBackupArgs) :
    RxBaseAction<CloudFileBean>() {

    override fun create(): Observable<CloudFileBean> {
        val cloudFileBean = createCloudFileBean(backupArgs)
        return backupContext.cloudProvider.uploadFiles(mutableListOf(cloudFileBean))
            .map(ConstantBeanFunction(cloudFileBean))
            .doOnComplete { backupArgs.success = true }
            .doOnError {
                backupArgs.throwable = it
            }
    }

    /**
     * Fills the bean from the book metadata and marks it NEW_FROM_LOCAL. The metadata hashTag
     * becomes its md5, and the context's parentId becomes its parent.
     */
    fun createCloudFileBean(args: ReaderBackupArgs) : CloudFileBean {
        val bean = CloudFileBean.create(backupContext.cloudProvider.providerType).apply {
            documentId = args.metadata.uniqueId
            localFilePath = args.backupFilePath
            createdAt = System.currentTimeMillis()
            updatedAt = System.currentTimeMillis()
            name = args.metadata.name
            syncStatus = SyncStatus.NEW_FROM_LOCAL
            cloudFilePath = args.cloudFilePath
            parentId = backupContext.parentId
            size = args.metadata.size
            md5 = args.metadata.hashTag
            dir = false
        }
        return bean
    }

}
