/*
 * Downloads Baidu Yun files through the shared download-by-URL action. fetchFileInfoFromCloud
 * refreshes a bean from the cloud and stores the raw info in fileInfo. queryDownloadLink then
 * reuses that info to build the link, so the fetch for a file must run before the link query for
 * it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunQueryFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileByUrlAction

class BaiduYunDownloadAction(private val provider: BaiduYunProvider, cloudFileBeans: List<CloudFileBean>): DownloadFileByUrlAction(cloudFileBeans) {
    override fun getProvider(): BaiduYunProvider = provider

    /**
     * Shared between the two overrides and not keyed by file, so each fetch overwrites the
     * previous value.
     */
    private var fileInfo: BaiduYunFileInfo? = null

    override fun fetchFileInfoFromCloud(oldFileBean: CloudFileBean): CloudFileBean {
        fileInfo = BaiduYunQueryFileRequest(provider, oldFileBean).execute()?.first()
        return if (fileInfo != null) {
            BaiduYunFileInfo.toCloudFile(fileInfo!!, provider.accountId).apply {
                parentId = oldFileBean.parentId
                // drop the old record of the same file
                if (oldFileBean.uniqueId == uniqueId) {
                    this@BaiduYunDownloadAction.provider.cloudStorageRecordProvider.delete(oldFileBean)
                }
            }
        } else oldFileBean
    }

    override fun queryDownloadLink(fileBean: CloudFileBean): String {
        if (fileInfo == null) {
            fileInfo = BaiduYunQueryFileRequest(provider, fileBean)
                    .execute()?.first()
        }
        // The token is appended with '&', so dlink is expected to carry a query string already.
        return StringBuilder("${fileInfo?.dlink}&access_token=${provider.getAccessToken()}").toString()
    }

}
