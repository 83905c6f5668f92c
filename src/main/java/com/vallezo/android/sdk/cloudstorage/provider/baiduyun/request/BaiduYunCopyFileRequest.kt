/*
 * Copies or moves Baidu Yun cloud files for the shared copy request flow and turns the server's
 * reply into CloudFileBean results. copy sends the whole OperationData list as JSON in one
 * filemanager call, and the cut flag picks move over copy. It then stores errno in result and
 * resolves each returned entry through searchCloudFiles, which makes one search request per file.
 * getTargetCloudPath and fetchCloudFileList answer the base class's lookups for target paths and
 * folder contents.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.request.CopyCloudFileRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import onyx.org.apache.commons.io.FilenameUtils

class BaiduYunCopyFileRequest(val baiduYunProvider: BaiduYunProvider, fileOperation: CloudFileOperation) : CopyCloudFileRequest(baiduYunProvider, fileOperation) {

    /**
     * Finds each file reported by the copy call by its name inside its parent folder and keeps
     * only the first hit, so N entries cost N search requests. An empty search result makes
     * first() throw NoSuchElementException.
     */
    @Throws(Exception::class)
    fun searchCloudFiles(list: List<BaiduYunFileInfo>): List<CloudFileBean> {
        val cloudFileList: MutableList<CloudFileBean> = mutableListOf()
        list.forEach {
            val queryArgs = BaiduYunQueryArgs().apply {
                method = "search"
                key = FilenameUtils.getName(it.path)
                dir = FileUtils.getParent(it.path)
            }
            val fileInfo = BaiduYunSearchFileRequest(baiduYunProvider, queryArgs).execute().ensureList().first()
            cloudFileList.add(BaiduYunFileInfo.toCloudFile(fileInfo, baiduYunProvider.accountId))
        }
        return cloudFileList
    }

    override fun copy(dataList: MutableList<CloudFileOperation.OperationData>) {
        Debug.d(BaiduYunCopyFileRequest::class.java, "copy cloud file list:" + dataList.size)
        // The same call serves both operations, with only the operation name switching on cut. The
        // conflict strategy title is passed through unchanged.
        val response = baiduYunProvider.baiduYunClient.executeCall {
            it.operateFile("filemanager", if (cut) "move" else "copy", 0, JSONUtils.toJson(dataList), args.strategy.title)
        }
        // A non-2xx HTTP reply throws with the raw status message. A 2xx reply records errno as
        // the result code whatever its value.
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        result.code = response.body()!!.errno
        // Files are only searched and appended when the body carries a list; a null list leaves
        // copyCloudFiles null.
        val copyCloudFiles = response.body()!!.list?.let { searchCloudFiles(it) }
        result.ensureList().safeAddAll(copyCloudFiles)
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        return baiduYunProvider.cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "/")
    }

    override fun fetchCloudFileList(parent: CloudFileBean): MutableList<CloudFileBean> {
        val queryArgs = CloudFileQueryArgs().apply {
            provider = Provider.BAIDU_YUN.title
            parentId = parent.uniqueId
            // Only one request is made, so a folder lists at most 1000 children here.
            limit = 1000
        }
        val list = BaiduYunFetchFileListRequest(baiduYunProvider, queryArgs).execute()
        return BaiduYunFileInfo.toCloudFiles(list.ensureList(), baiduYunProvider.accountId).toMutableList()
    }
}
