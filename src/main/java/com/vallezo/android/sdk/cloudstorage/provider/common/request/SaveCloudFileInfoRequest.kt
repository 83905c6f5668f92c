/*
 * Saves a batch of cloud file records through the provider's record store and gives an identity to
 * any record that has none. For each bean with an empty uniqueId, execute marks it NEW_FROM_LOCAL
 * and reuses the id of a stored record with the same local path. If there is no such record, it
 * uses an MD5 of the file. It then links parentId to the record stored for the parent directory.
 * Each bean is saved on its own, and the same list, changed in place, is returned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

import java.io.File

import org.apache.commons.lang3.StringUtils

class SaveCloudFileInfoRequest(
    val provider: BaseCloudStorageProvider,
    val cloudFileList: List<CloudFileBean>
) : RxBaseRequest<List<CloudFileBean>>() {

    override fun execute(): List<CloudFileBean> {
        cloudFileList.forEach { fileBean ->
            if (StringUtils.isEmpty(fileBean.uniqueId)) {
                fileBean.syncStatus = SyncStatus.NEW_FROM_LOCAL
                val localRecord = fileBean.localFilePath?.let { findByLocalPath(it) }
                // A stored record for the same path takes priority over hashing, so saving a known
                // file again keeps its earlier id. If computeMD5 returns null, the elvis fallback
                // leaves the id empty.
                fileBean.uniqueId = if (localRecord == null) {
                    FileUtils.computeMD5(fileBean.localFilePath) ?: ""
                } else {
                    localRecord.uniqueId
                }
                // parentId is set only when the path has a parent directory and that directory has
                // a stored record of its own. Otherwise the bean keeps whatever parentId it
                // already had.
                fileBean.localFilePath?.let { File(it).parent }?.let { findByLocalPath(it)}
                    ?.let { parentRecord -> fileBean.parentId = parentRecord.uniqueId }
            }
            saveCloudFile(fileBean)
            Debug.d(SaveCloudFileInfoRequest::class.java.name,
                fileBean.uniqueId + " save cloud file:" + fileBean.localFilePath + " " + fileBean.cloudFilePath)
        }
        return cloudFileList
    }

    fun findByLocalPath(path: String): CloudFileBean? {
        // Matches on the exact localFilePath and sorts by updatedAt. firstOrNull then takes the
        // first record in that order, or null when nothing matches.
        val queryArgs =
            CBQueryArgs()
                .andWith(CouchUtils.equalExpression("localFilePath", path))
                .setVarargOrdering(CouchUtils.getOrdering("updatedAt", false))
        return provider.getCloudStorageRecordProvider().loadCloudFileList(queryArgs).firstOrNull()
    }

    fun saveCloudFile(fileBean: CloudFileBean) {
        provider.getCloudStorageRecordProvider().saveCloudFiles(listOf(fileBean))
    }

}
