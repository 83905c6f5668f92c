/*
 * Creates a cloud folder for a file record and mirrors the outcome into the provider's local
 * record store. The create stream first creates any parent folders still new from local, then
 * resolves the target. A record already stored locally that is not new from local is returned as
 * is with code 0. Otherwise the subclass's createFolder does the remote work. Successful results
 * go through saveResultFiles, which stores the returned beans, deletes the old local record, and
 * hands its old id and the new id to updateParentId.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.common.data.ResultCode
import io.reactivex.rxjava3.core.Observable
import org.apache.commons.lang3.StringUtils

abstract class CreateCloudFolderAction(val cloudFile: CloudFileBean) : BaseCloudStorageAction<CloudFileListResult>() {
    override fun create(): Observable<CloudFileListResult> {
        return createObservableWithUpdateClusterInfo()
                .map { ensureParentFolders(cloudFile) }
                .map { cloudFile: CloudFileBean -> resolveCloudFile(cloudFile) }
                .map { result: CloudFileListResult -> saveResultFiles(cloudFile, result) }
    }

    @Throws(Exception::class)
    fun resolveCloudFile(cloudFile: CloudFileBean): CloudFileListResult {
        var fileBean: CloudFileBean? = null
        val localFilePath = cloudFile.localFilePath
        if (localFilePath != null) {
            fileBean = provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(localFilePath)
        }
        if (fileBean != null) {
            if (StringUtils.isEmpty(cloudFile.uniqueId)) cloudFile.uniqueId = fileBean.uniqueId
            if (!fileBean.syncStatus.isNewFromLocal) return createListResult(0, fileBean)
        }
        return createCloudFolder(cloudFile)
    }

    @Throws(Exception::class)
    fun createCloudFolder(cloudFile: CloudFileBean): CloudFileListResult {
        if (StringUtils.isNotBlank(cloudFile.localFilePath)) {
            provider.cloudStorageRecordProvider.setParentId(cloudFile)
        }
        if (StringUtils.isEmpty(cloudFile.uniqueId) && FileUtils.fileExist(cloudFile.localFilePath)) {
            cloudFile.uniqueId = FileUtils.computeMD5(cloudFile.localFilePath) ?: ""
        }
        val result = createFolder(cloudFile)
        val resultFile: CloudFileBean? = if (ResultCode.isSuccessful(result.code)) result.data
        else null
        return createListResult(result.code, resultFile)
    }

    @Throws(Exception::class)
    abstract fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean>
    /**
     * Wraps at most one bean: the list is set only when the code counts as successful and a bean
     * is given, and count is the size from ensureList, so a failing code is expected to give count
     * 0.
     */
    fun createListResult(errno: Int, fileBean: CloudFileBean?): CloudFileListResult {
        val result = CloudFileListResult()
        result.code = errno
        if (result.isSuccessful && fileBean != null) {
            result.list = mutableListOf(fileBean)
        }
        result.count = result.ensureList().size.toLong()
        return result
    }

    @Throws(Exception::class)
    fun ensureParentFolders(cloudFile: CloudFileBean): CloudFileBean {
        val localFilePath = cloudFile.localFilePath
        if (localFilePath != null) {
            val folders = provider.cloudStorageRecordProvider.queryParentFolderReverse(localFilePath)
            for (folder in folders.reversed()) {
                if (folder.dir && folder.syncStatus.isNewFromLocal) {
                    Debug.d(javaClass, "ensure create parent folder:" + folder.cloudFilePath)
                    saveResultFiles(folder, createCloudFolder(folder))
                }
            }
        }
        return cloudFile
    }

    fun saveResultFiles(oldCloudFile: CloudFileBean, result: CloudFileListResult): CloudFileListResult {
        // Only successful results with a non-blank list are stored; every returned bean gets its
        // parentId set before being saved in one batch.
        if (result.isSuccessful && result.list.isNonBlank()) {
            val fileBeans: MutableList<CloudFileBean> = ArrayList()
            for (fileBean in result.list!!) {
                provider.cloudStorageRecordProvider.setParentId(fileBean)
                // the provider's root folder without an id is not stored
                if (StringUtils.equals(CloudStorageConstants.getCloudOnyxPath(fileBean.provider), fileBean.cloudFilePath) && !StringUtils.isNotBlank(fileBean.uniqueId)) {
                    continue
                }
                // Marks the old record NEW_FROM_CLOUD and, when the returned bean has an id,
                // replaces that old record with it.
                oldCloudFile.syncStatus = SyncStatus.NEW_FROM_CLOUD
                fileBean.uniqueId?.let { replaceOldFile(oldCloudFile, it) }
                fileBeans.add(fileBean)
            }
            provider.cloudStorageRecordProvider.saveCloudFiles(fileBeans)
        }
        return result
    }

    /**
     * Deletes the old record; when it had a non-empty id, passes that id and newId to
     * updateParentId.
     */
    fun replaceOldFile(oldFileBean: CloudFileBean, newId: String) {
        provider.cloudStorageRecordProvider.delete(listOf(oldFileBean))
        if (oldFileBean.uniqueId.isNotEmpty()) provider.cloudStorageRecordProvider.updateParentId(oldFileBean.uniqueId, newId)
        Debug.d(javaClass, "delete " + oldFileBean.uniqueId + ",update " + newId)
    }
}
