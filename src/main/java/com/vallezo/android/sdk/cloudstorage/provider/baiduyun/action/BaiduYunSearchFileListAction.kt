/*
 * Searches Baidu Yun for files and returns them as a CloudFileListResult. create defers the work
 * to the base action's observable, which calls searchCloudFileList. That method builds Baidu Yun
 * query args from the generic query and runs the search request. It converts each BaiduYunFileInfo
 * into a cloud file and hands the converted list to the record provider's saveFolder.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunSearchFileRequest
import com.vallezo.android.sdk.data.utils.JSONUtils

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.BooleanUtils

class BaiduYunSearchFileListAction(private val provider: BaiduYunProvider,
                                   private val queryArgs: CloudFileQueryArgs) : BaseCloudStorageAction<CloudFileListResult>() {
    override fun getProvider(): BaiduYunProvider = provider

    override fun create(): Observable<CloudFileListResult> {
        return createObservable().map { searchCloudFileList() }
    }

    fun buildQueryArgs(queryArgs: CloudFileQueryArgs): BaiduYunQueryArgs {
        val baiduYunQueryArgs = BaiduYunQueryArgs()
        baiduYunQueryArgs.method = "search"
        // recursionSearch becomes 1 for true and 0 for false.
        baiduYunQueryArgs.recursion = BooleanUtils.toInteger(queryArgs.recursionSearch)
        baiduYunQueryArgs.key = queryArgs.query
        // Turns the offset into a 1-based page with integer division: offset 40 and limit 20 give
        // page 3, and offset 45 also gives page 3, so offsets between page boundaries round down.
        // A limit of zero makes the division throw.
        baiduYunQueryArgs.page = (queryArgs.offset / queryArgs.limit + 1L).toInt()
        baiduYunQueryArgs.num = queryArgs.limit
        baiduYunQueryArgs.dir = provider.cloudStorageRecordProvider.getCloudFilePath(queryArgs.parentId, "/")
        return baiduYunQueryArgs
    }

    fun searchCloudFileList(): CloudFileListResult {
        val result: QueryListResult<BaiduYunFileInfo> = BaiduYunSearchFileRequest(provider, buildQueryArgs(queryArgs)).execute()
        val baiduYunFileInfoList = result.ensureList()
        // The remaining result fields are copied through JSON; the file list is converted separately.
        result.list = ArrayList()
        // Round-trips the result through JSON so that its shared fields carry over into the
        // generic result type. A null parse is turned into an exception rather than returned.
        val cloudFileResult = JSONUtils.parseObject(JSONUtils.toJson(result), CloudFileListResult::class.java)
                ?: throw Exception("BaiduYunSearchFileListAction searchCloudFileList cloudFileResult is null.")
        cloudFileResult.list = BaiduYunFileInfo.toCloudFiles(baiduYunFileInfoList, provider.accountId).toMutableList()
        // Overwrites whatever count the JSON copy carried with the number of files converted for
        // this page.
        cloudFileResult.count = cloudFileResult.ensureList().size.toLong()
        provider.cloudStorageRecordProvider.saveFolder(cloudFileResult.ensureList())
        return cloudFileResult
    }
}
