/*
 * Creates a folder on Baidu Yun for a local CloudFileBean. createQueryArgs turns the bean into a
 * create request whose path joins the recorded parent path and the bean name. createFolder runs
 * that request and maps the response into a ResponeData.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunCreateFolderRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.common.data.ResultCode

import java.io.File

class BaiduYunCreateFolderAction(private val provider: BaiduYunProvider, cloudFile: CloudFileBean) : CreateCloudFolderAction(cloudFile) {
    override fun getProvider(): BaiduYunProvider = provider

    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        val request = BaiduYunCreateFolderRequest(provider, createQueryArgs(cloudFile))
        val responseBody = request.execute()
        return ResponeData<CloudFileBean>().apply {
            // The response is mapped to a standard result code. data is filled only on success and
            // stays unset otherwise.
            this.code = responseBody.mapToStandardError()
            if (ResultCode.isSuccessful(this.code)) {
                data = BaiduYunFileInfo.toCloudFile(responseBody, provider.accountId)
            }
        }
    }

    private fun createQueryArgs(cloudFile: CloudFileBean): BaiduYunQueryArgs {
        // The parent path comes from the local records, looked up by the bean's parentId.
        val parentCloudDir = provider.cloudStorageRecordProvider.getCloudFilePath(cloudFile.parentId, "/")
        Debug.d(javaClass, "${cloudFile.uniqueId} id ${cloudFile.name} create folder, parent cloud Dir:$parentCloudDir")
        // Example: a parent of /notes and a name of Draft give /notes/Draft. A blank name yields
        // the parent path itself.
        val parentFolderPath = if (cloudFile.name.isNotBlank()) "$parentCloudDir${File.separator}${cloudFile.name}" else parentCloudDir
        return BaiduYunQueryArgs().apply {
            method = "create"
            path = parentFolderPath
            // isdir 1 and size 0 mark the entry as a directory with no content.
            isdir = 1
            rtype = 0
            size = 0
        }
    }
}
