/*
 * Deletes Dropbox files by path in one deleteBatch call and turns the outcome into a
 * QueryListResult of deleted CloudFileBean items. deleteByPathList waits on async jobs by polling,
 * and toDeleteResult and toErrorResult shape the success and failure results. fetchCloudFileList
 * lists a folder's children through DropBoxFetchFileListRequest.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.v2.files.DeleteArg
import com.dropbox.core.v2.files.DeleteBatchError
import com.dropbox.core.v2.files.DeleteBatchJobStatus
import com.dropbox.core.v2.files.DeleteBatchResult
import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class DropBoxDeleteFileRequest(val dropBoxProvider: DropBoxProvider, args: CloudFileOperation) :
    DeleteCloudFileRequest(dropBoxProvider, args) {

    /**
     * Fixes the provider to DROP_BOX. fetchCloudFileList puts its title into the query arguments.
     */
    init {
        provider = Provider.DROP_BOX
    }

    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {

        val entries = pathList.map {
            DeleteArg(it)
        }
        val deleteLaunch = dropBoxProvider.dbxClient.files().deleteBatch(entries)
        // An async job is polled every 500 ms until it leaves the in-progress state. A complete
        // job is converted with toDeleteResult, and any other final status goes to toErrorResult.
        return if (deleteLaunch.isAsyncJobId) {
            Debug.d(DropBoxDeleteFileRequest::class.java, "batch delete files by async")
            var deleteResult: DeleteBatchJobStatus
            do {
                Thread.sleep(500)
                deleteResult = dropBoxProvider.dbxClient.files().deleteBatchCheck(deleteLaunch.asyncJobIdValue)
                if (deleteResult.isInProgress) {
                    Debug.d(DropBoxDeleteFileRequest::class.java, "batch delete in progressing")
                }
            } while (deleteResult.isInProgress)
            if (deleteResult.isComplete) {
                toDeleteResult(deleteResult.completeValue)
            } else {
                toErrorResult(deleteResult.failedValue)
            }
        } else {
            Debug.d(DropBoxDeleteFileRequest::class.java, "batch delete files by sync")
            if (deleteLaunch.isComplete) {
                toDeleteResult(deleteLaunch.completeValue)
            } else {
                CloudFileListResult()
            }
        }
    }

    /**
     * Builds a result with no entries, code 2, and the batch error's name as the message.
     */
    fun toErrorResult(errorResult: DeleteBatchError): QueryListResult<CloudFileBean> {
        return QueryListResult<CloudFileBean>().also {
            it.code = 2
            it.message = errorResult.name
        }
    }

    /**
     * Unlike the copy conversion, failed entries are skipped without error, so count reflects only
     * deleted items, e.g. five paths with one failure give count 4.
     */
    fun toDeleteResult(deleteResult: DeleteBatchResult): QueryListResult<CloudFileBean> {
        return QueryListResult<CloudFileBean>().also { copyResult ->
            deleteResult.entries.forEach { entry ->
                if (entry.isSuccess) {
                    copyResult.ensureList().safeAdd(
                        DropBoxUtils.toCloudFile(
                            dropBoxProvider.cloudStorageRecordProvider,
                            entry.successValue.metadata,
                            dropBoxProvider.accountId
                        )
                    )
                }
            }
            copyResult.count = copyResult.ensureList().size.toLong()
        }.also {
            Debug.d(DropBoxDeleteFileRequest::class.java, "batch delete success size:${it.count}")
        }
    }

    /**
     * Converts the listing to a mutable list, as the overridden method's return type requires.
     */
    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        val param = CloudFileQueryArgs().also {
            it.provider = provider.title
            it.parentId = parentId
        }
        val result: QueryListResult<Metadata> = DropBoxFetchFileListRequest(dropBoxProvider, param).execute()
        return DropBoxUtils.toCloudFiles(
            dropBoxProvider.cloudStorageRecordProvider,
            result.ensureList(),
            dropBoxProvider.accountId
        ).toMutableList()
    }

}
