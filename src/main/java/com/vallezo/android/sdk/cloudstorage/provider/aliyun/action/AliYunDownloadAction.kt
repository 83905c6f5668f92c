/*
 * Supplies the AliYun steps for the base download-by-URL action: refreshing a file's metadata from
 * the drive and getting a download link by file id.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunGetFileLinkRequest
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunQueryFileInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileByUrlAction
import com.vallezo.android.sdk.data.common.exception.CloudNoteException

class AliYunDownloadAction(private val aliYunProvider: AliYunProvider, cloudFileBeans: List<CloudFileBean>)
    : DownloadFileByUrlAction(cloudFileBeans) {
    override fun getProvider() = aliYunProvider

    @Throws(CloudNoteException::class)
    override fun fetchFileInfoFromCloud(oldFileBean: CloudFileBean): CloudFileBean {
        val result = AliYunQueryFileInfoRequest(provider, oldFileBean).execute()
        val latestCloudFileBean = provider.toCloudFile(result)
        // parentId is copied from the old bean, so the refreshed bean stays under the same folder.
        latestCloudFileBean.parentId = oldFileBean.parentId
        if (oldFileBean.uniqueId != latestCloudFileBean.uniqueId) {
            //Delete old record first if file's id has changed.
            provider.getCloudStorageRecordProvider().delete(oldFileBean)
        }
        return latestCloudFileBean
    }

    override fun queryDownloadLink(fileBean: CloudFileBean): String {
        // Requires a uniqueId; the link request is keyed by that id alone, and the returned url
        // must be non-null.
        val fileId = fileBean.uniqueId!!
        return AliYunGetFileLinkRequest(provider, fileId).execute().also {
            Debug.d(AliYunDownloadAction::class.java, "get aliyun drive file link:" + it.toString())
        }.url!!
    }
}
