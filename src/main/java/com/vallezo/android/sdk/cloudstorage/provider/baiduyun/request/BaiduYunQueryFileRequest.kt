/*
 * Looks up the remote metadata of a local cloud file on Baidu Yun. It tries the stored file id
 * first, and if that gives nothing it searches the parent folder by file name and queries the
 * matching ids. Both paths end in the same "filemetas" call. A file id found this way is written
 * back into the bean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunService
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.data.utils.JSONUtils
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.BooleanUtils

class BaiduYunQueryFileRequest(provider: BaiduYunProvider, fileBean: CloudFileBean) : RxBaseRequest<List<BaiduYunFileInfo>?>() {
    private val provider = provider
    private val cloudFile = fileBean
    /**
     * A failed id lookup is not fatal: the name search runs next, and then its own query must
     * succeed or it throws. The id is written back only when the bean had none, so a stale id is
     * never replaced here.
     */
    override fun execute(): List<BaiduYunFileInfo>? {
        var result: List<BaiduYunFileInfo>? = null
        if (cloudFile.uniqueId.isNotBlank()) {
            // The stored id is parsed as a Long. Success is not checked, so an unsuccessful
            // response simply yields an empty body and falls through to the search.
            result = queryFile(listOf(MathUtils.parseLong(cloudFile.uniqueId!!)), false)
        }
        if (result.isNullOrEmpty()) {
            result = queryFile(searchFsIds(), true)
        }
        if (result.isNonBlank() && cloudFile.uniqueId.isNullOrEmpty()) {
            cloudFile.uniqueId = result?.firstOrNull()?.fsId.toString()
        }
        return result
    }


    private fun searchFsIds(): List<Long> {
        val path = getParentPath(cloudFile)
        val fileName: String = FilenameUtils.getName(cloudFile.localFilePath)
        var result: List<BaiduYunFileInfo>
        result = searchFiles(path, fileName)
        return result.map {
            it.fsId
        }
    }

    /**
     * An empty cloud path maps to the root "/", so the search still has a folder to look in.
     */
    private fun getParentPath(fileBean: CloudFileBean): String? {
        val cloudFilePath = fileBean.cloudFilePath
        return if (cloudFilePath.isNullOrEmpty()) {
            "/"
        } else {
            FileUtils.getParent(cloudFilePath)
        }
    }

    /**
     * The query arguments go through a JSON round trip to become a flat string map for the
     * request. dlink is set to 1 by toInteger(true).
     */
    private fun queryFile(fsIds: List<Long>, checkSuccess: Boolean): List<BaiduYunFileInfo>? {
        val queryArgs = BaiduYunQueryArgs()
        queryArgs.method = "filemetas"
        queryArgs.fsids = fsIds
        queryArgs.dlink = BooleanUtils.toInteger(true)
        val map = JSONUtils.parseObject(JSONUtils.toJson(queryArgs), object : TypeReference<Map<String, String>>() {})
        val response = provider.baiduYunClient.executeCall { service: BaiduYunService -> service.queryFile(map) }
        // When checkSuccess is false, a failed response returns the body's list, which is null for
        // an unsuccessful Retrofit response.
        if (checkSuccess && !response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        return response.body()?.list
    }

    /**
     * The search asks for at most 1000 hits from page 1 and treats a null result as an empty list.
     */
    private fun searchFiles(dir: String?, searchContent: String): List<BaiduYunFileInfo> {
        val searchDir = if (dir.isNullOrEmpty()) { "/" } else { dir }
        val searchArgs = BaiduYunQueryArgs()
        searchArgs.method = "search"
        searchArgs.key = searchContent
        searchArgs.page = 1
        searchArgs.num = 1000
        searchArgs.dir = searchDir
        var files: List<BaiduYunFileInfo> = BaiduYunSearchFileRequest(provider, searchArgs).execute().ensureList()

        // prefer the files whose path ends with the searched name
        val result = files.filter {
            !it.path.isNullOrEmpty() && it.path!!.endsWith(searchContent)
        }.toMutableList()
        // If no path ends with the name, every hit is kept. For a search key of "a.txt", the hits
        // "/d/a.txt" and "/d/a.txt.bak" are narrowed to the first. "/d/ba.txt" would still pass.
        if (result.isNonBlank()) {
            files = result
        }
        // Several remaining hits are only logged. Every one of their ids is still queried by the
        // caller.
        if (files.size > 1) {
            Debug.w(BaiduYunQueryFileRequest::class.java, "got too more baiduyun file via name search:")
            files.forEach {
                Debug.w(BaiduYunQueryFileRequest::class.java, cloudFile.provider.toString() + "," + it.fileName)
            }
        }
        return files
    }
}
