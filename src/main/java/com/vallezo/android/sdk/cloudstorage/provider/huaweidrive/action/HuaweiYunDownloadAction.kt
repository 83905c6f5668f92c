/*
 * Adapts the shared download-by-URL flow to the HuaweiYunProvider drive. Each file's content link
 * is built from its uniqueId, and each DownloadAction carries the provider's access token and
 * writes to a side file next to the local path. A later refresh of file info replaces the stored
 * record when the cloud id has changed. DownloadFileByUrlAction decides when these steps run; this
 * class only supplies them.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileByUrlAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunQueryFileInfoRequest
import com.vallezo.android.sdk.data.common.download.data.action.DownloadAction
import java.io.File
import java.util.LinkedHashMap

class HuaweiYunDownloadAction(
    private val huaweiYunProvider: HuaweiYunProvider,
    cloudFileBeans: List<CloudFileBean>
) : DownloadFileByUrlAction(cloudFileBeans) {

    override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

    /**
     * Builds the content link from uniqueId alone, with no network round trip.
     */
    override fun queryDownloadLink(fileBean: CloudFileBean): String {
        return "https://driveapis.cloud.huawei.com.cn/drive/v1/files/${fileBean.uniqueId}?form=content"
    }
    override fun createDownloadAction(cloudFileBean: CloudFileBean, url: String): DownloadAction {
        // Creates the parent folder first so the download can open its destination there.
        FileUtils.mkdirs(FileUtils.getParent(cloudFileBean.localFilePath))
        // Both uniqueId and localFilePath must be set, or the !! throws a NullPointerException
        // before any download starts.
        var uniqueId = cloudFileBean.uniqueId!!
        var targetPath = File(cloudFileBean.localFilePath!!).absolutePath
        // Download into a temporary file, moved to targetPath when finished
        val destinationPath = "$targetPath.1"
        val headerMap = LinkedHashMap<String, String>()
        // Sends the provider's access token as the Authorization header of the download request.
        headerMap["Authorization"] = provider.bearAccessToken
        Debug.d(HuaweiYunDownloadAction::class.java,"downloading cloud file:$url\r\n$targetPath")
        return DownloadAction(url, destinationPath, uniqueId, null).apply {
            headerParams = headerMap
            fileSize = cloudFileBean.size
            this.targetPath = targetPath
        }
    }

    /**
     * Reloads the file's metadata and keeps the old parentId. If the cloud now reports a different
     * uniqueId, the old bean's stored record is deleted, so only the returned bean describes the
     * file.
     */
    override fun fetchFileInfoFromCloud(oldFileBean: CloudFileBean): CloudFileBean {
        val request = HuaweiYunQueryFileInfoRequest(provider, oldFileBean)
        val file: HuaweiYunFileListResult.File = request.execute()
        val cloudFile = provider.toCloudFile(file)
        cloudFile.parentId = oldFileBean.parentId
        if (oldFileBean.uniqueId != cloudFile.uniqueId) {
            provider.cloudStorageRecordProvider.delete(oldFileBean)
        }
        return cloudFile
    }

}
