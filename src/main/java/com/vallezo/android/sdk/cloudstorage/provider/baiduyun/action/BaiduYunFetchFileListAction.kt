/*
 * Fetches one page of a Baidu Yun folder listing and turns it into the SDK's generic
 * CloudFileListResult. fetchCloud runs the native request and keeps its file list aside. It copies
 * the remaining result fields into a CloudFileListResult through a JSON round trip. It then fills
 * the list with converted files and sets count from that list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunFetchFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.data.utils.JSONUtils

class BaiduYunFetchFileListAction(
    private val baiduYunProvider: BaiduYunProvider,
    queryArgs: CloudFileQueryArgs
) : FetchFileInfoListAction(queryArgs) {

    override fun getProvider(): BaiduYunProvider = baiduYunProvider

    override fun fetchCloud(): CloudFileListResult {
        val cloudFileResult: QueryListResult<BaiduYunFileInfo> = BaiduYunFetchFileListRequest(
            baiduYunProvider,
            queryArgs
        ).execute()
        // The native files are captured here because the next step replaces the result's list
        // before serialization.
        val fileInfoList: List<BaiduYunFileInfo> = cloudFileResult.ensureList()
        // Only the result metadata is copied through JSON; the files are converted separately
        cloudFileResult.list = mutableListOf()
        // A null parse result becomes an exception, so callers never get a null result.
        val result: CloudFileListResult = JSONUtils.parseObject(
            JSONUtils.toJson(cloudFileResult),
            CloudFileListResult::class.java
        ) ?: throw Exception("BaiduYunFetchFileListAction fetchCloud cloudFileResult is null.")
        result.list = BaiduYunFileInfo.toCloudFiles(fileInfoList, baiduYunProvider.getAccountId()).toMutableList()
        // Count is the number of converted files in this page, not any total the server reported;
        // for example, 20 files give a count of 20.
        result.count = result.ensureList().size.toLong()
        return result
    }

    /**
     * Cloud paths for this provider are rooted at "/".
     */
    override fun getCloudPrefixPath(): String = "/"
}
