/*
 * Copies or moves cloud files on Dropbox in one batch call, using move when the inherited cut flag
 * is set and copy otherwise. copy turns each operation into a source and destination
 * RelocationPath and launches the batch. It then either polls the async job or reads the immediate
 * result, and appends the converted entries to the inherited result list. fetchCloudFileList and
 * getTargetCloudPath supply folder listings and target paths to the base request.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.RelocationBatchV2JobStatus
import com.dropbox.core.v2.files.RelocationBatchV2Launch
import com.dropbox.core.v2.files.RelocationBatchV2Result
import com.dropbox.core.v2.files.RelocationPath
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import onyx.org.apache.commons.io.FilenameUtils

class DropBoxCopyFileRequest(val dropBoxProvider: DropBoxProvider, args: CloudFileOperation) :
    CopyCloudFileRequest(dropBoxProvider, args) {

    /**
     * This method and checkBatchJobStatus both branch on cut, so cut must not change between
     * launching a job and checking it, or the status call would go to the other endpoint.
     */
    fun startBatchJob(pathList: List<RelocationPath>): RelocationBatchV2Launch {
        return if (cut) {
            dropBoxProvider.dbxClient.files().moveBatchV2(pathList)
        } else {
            dropBoxProvider.dbxClient.files().copyBatchV2(pathList)
        }
    }

    fun checkBatchJobStatus(asyncJobId: String): RelocationBatchV2JobStatus {
        return if (cut) {
            dropBoxProvider.dbxClient.files().moveBatchCheckV2(asyncJobId)
        } else {
            dropBoxProvider.dbxClient.files().copyBatchCheckV2(asyncJobId)
        }
    }

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {

        // The destination is dest joined with newName by FilenameUtils.concat, e.g. dest "/docs"
        // and newName "a.pdf" give "/docs/a.pdf". The source path is asserted non-null.
        val list = dataList.map {
            RelocationPath(
                it.path!!,
                FilenameUtils.concat(it.dest, it.newName)
            ).also { path ->
                Debug.d(DropBoxCopyFileRequest::class.java, "move/copy relocationPath:${path.toStringMultiline()}")
            }
        }

        val launch = startBatchJob(list)
        // An async job id means the server did not finish at once. The loop sleeps 500 ms before
        // each status check and exits only when the job is no longer in progress, with no limit on
        // attempts.
        if (launch.isAsyncJobId) {
            Debug.d(DropBoxCopyFileRequest::class.java, "batch copy/move files by async")
            var statusResult: RelocationBatchV2JobStatus
            do {
                Thread.sleep(500)
                statusResult = checkBatchJobStatus(launch.asyncJobIdValue)
                if (statusResult.isInProgress) {
                    Debug.d(DropBoxCopyFileRequest::class.java, "batch in progressing")
                }
            } while (statusResult.isInProgress)
            result.ensureList().safeAddAll(convertBatchResult(statusResult.completeValue).ensureList())
        } else {
            Debug.d(DropBoxCopyFileRequest::class.java, "batch copy/move files by sync")
            // If the synchronous launch is not complete, nothing is added and result keeps its
            // earlier contents.
            if (launch.isComplete) {
                result.ensureList().safeAddAll(convertBatchResult(launch.completeValue).ensureList())
            }
        }
    }

    /**
     * Throws the mapped standard error at the first failed entry, so entries converted before it
     * are dropped. Otherwise count is the number of successes, e.g. three successful entries give
     * count 3.
     */
    fun convertBatchResult(batchResult: RelocationBatchV2Result): QueryListResult<CloudFileBean> {
        return QueryListResult<CloudFileBean>().also { copyResult ->
            batchResult.entries.forEach { entry ->
                if (entry.isFailure) {
                    throw DropBoxUtils.mapToStandardError(entry.failureValue)
                } else if (entry.isSuccess) {
                    copyResult.ensureList().safeAdd(
                        DropBoxUtils.toCloudFile(
                            dropBoxProvider.cloudStorageRecordProvider,
                            entry.successValue,
                            dropBoxProvider.accountId
                        )
                    )
                }
            }
            copyResult.count = copyResult.ensureList().size.toLong()
        }.also {
            Debug.d(DropBoxCopyFileRequest::class.java, "batch copy/move success size:${it.count}")
        }
    }

    /**
     * Lists a folder's children by running DropBoxFetchFileListRequest synchronously with the
     * parent's uniqueId as parentId. It then converts the Metadata to CloudFileBean for the
     * current account.
     */
    override fun fetchCloudFileList(parent: CloudFileBean): List<CloudFileBean> {

        val param = CloudFileQueryArgs().also {
            it.parentId = parent.uniqueId
        }
        val result: QueryListResult<Metadata> = DropBoxFetchFileListRequest(dropBoxProvider, param).execute()
        return DropBoxUtils.toCloudFiles(
            dropBoxProvider.cloudStorageRecordProvider,
            result.ensureList(),
            dropBoxProvider.accountId
        )
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return dropBoxProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "")
    }
}
