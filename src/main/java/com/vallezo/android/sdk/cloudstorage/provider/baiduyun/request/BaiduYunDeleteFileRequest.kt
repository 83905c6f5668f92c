/*
 * Deletes Baidu Yun files for the shared delete request flow. deleteByPathList sends all paths in
 * one filemanager delete call and converts each info entry of the reply into a CloudFileBean.
 * fetchCloudFileList lists a folder's children for the base class.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.common.request.DeleteCloudFileRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

class BaiduYunDeleteFileRequest(val baiduYunProvider: BaiduYunProvider, args: CloudFileOperation) :
    DeleteCloudFileRequest(baiduYunProvider, args) {

    /**
     * provider is fixed to BAIDU_YUN because fetchCloudFileList reads its title for the query.
     */
    init {
        provider = Provider.BAIDU_YUN
    }
    override fun deleteByPathList(pathList: List<String>): QueryListResult<CloudFileBean> {
        val response = baiduYunProvider.baiduYunClient.executeCall {
            // The path list goes as JSON in a single request, together with the operation's
            // strategy title.
            it.operateFile("filemanager", "delete", 0, JSONUtils.toJson(pathList), args.strategy.title)
        }
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        val result = QueryListResult<CloudFileBean>()
        // errno is stored as the result code, and the info entries are still converted whatever
        // errno says.
        result.code = response.body()!!.errno
        if (response.isSuccessful) {
            result.ensureList().run {
                response.body()!!.info!!.forEach {
                    safeAdd(BaiduYunFileInfo.toCloudFile(it, cloudStorageProvider.accountId))
                }
                // count is the list size after the adds; for example, three kept entries give a
                // count of 3.
                result.count = size.toLong()
            }
        }

        return result
    }

    override fun fetchCloudFileList(parentId: String?): MutableList<CloudFileBean> {
        val queryArgs = CloudFileQueryArgs().apply {
            provider = this@BaiduYunDeleteFileRequest.provider.title
            this.parentId = parentId
            // Only one request is made, so at most 1000 children are returned.
            limit = 1000
        }
        val list = BaiduYunFetchFileListRequest(baiduYunProvider, queryArgs).execute()
        return BaiduYunFileInfo.toCloudFiles(list.ensureList(), baiduYunProvider.accountId).toMutableList()
    }
}
