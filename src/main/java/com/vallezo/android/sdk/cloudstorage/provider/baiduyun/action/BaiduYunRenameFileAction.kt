/*
 * Renames a Baidu Yun file and returns the renamed file's fresh metadata. rename sends the rename
 * request and maps the first entry of its info list to a standard error code. On success it reads
 * the file id from the first data item's origin, queries that id's metadata, and adds the
 * converted file to the result. createParentFolder is routed to BaiduYunCreateFolderAction for the
 * base rename flow.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunRenameFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RenameCloudFileAction
import com.vallezo.android.sdk.data.utils.JSONUtils

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.BooleanUtils

class BaiduYunRenameFileAction(
    private val baiduYunProvider: BaiduYunProvider,
    fileOperation: CloudFileOperation
) : RenameCloudFileAction(fileOperation) {

    override fun getProvider(): BaiduYunProvider = baiduYunProvider

    override fun createParentFolder(fileBean: CloudFileBean): Observable<CloudFileListResult> {
        return BaiduYunCreateFolderAction(baiduYunProvider, fileBean).create()
    }

    override fun rename(fileOperation: CloudFileOperation): CloudFileListResult {
        // A null info list leads to the exception below, while an empty one makes first() throw
        // NoSuchElementException.
        val fileInfoBody = BaiduYunRenameFileRequest(baiduYunProvider, fileOperation).execute().info?.first()
        val result = CloudFileListResult()
        fileInfoBody?.let { file ->
            result.code = file.mapToStandardError()
            // When the mapped code is not successful, the result is returned with that code and an
            // empty list.
            if (result.isSuccessful) {
                // origin must be non-null and is parsed as a Long file id; the converted file is
                // added only if the query returns a first entry.
                fileOperation.parseDataList()?.first()?.let { data ->
                    queryFile(listOf(MathUtils.parseLong(data.origin!!)))?.first()?.let { file ->
                        result.ensureList().safeAdd(BaiduYunFileInfo.toCloudFile(file, baiduYunProvider.getAccountId()))
                    }
                }
            }
        } ?: throw Exception("BaiduYunRenameFileAction rename fileInfoBody is null")
        return result
    }

    /**
     * Looks up file metadata through the filemetas method for the given ids, with dlink set to 1,
     * the integer form of true.
     */
    fun queryFile(fileIds: List<Long>): List<BaiduYunFileInfo>? {
        val queryArgs = BaiduYunQueryArgs().apply {
            method = "filemetas"
            fsids = fileIds
            dlink = BooleanUtils.toInteger(true)
        }
        // The arguments are flattened into a string map through a JSON round trip so they can be
        // passed to queryFile as a parameter map.
        val map = JSONUtils.parseObject(JSONUtils.toJson(queryArgs), object : TypeReference<Map<String, String>>() {})
        val response = baiduYunProvider.baiduYunClient.executeCall {
            it.queryFile(map)
        }
        // A non-successful HTTP response throws with the raw response message; on success the body
        // is assumed non-null.
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        return response.body()!!.list
    }
}
