/*
 * Refreshes a Baidu Yun file listing for the shared refresh flow in two ways. fetchAllByRecursive
 * pages through the complete listing ordered by time. It scopes the listing to the folder whose
 * cloud path is found in the local record store by parentId, and gathers every converted file
 * across batches. fetchByQueryArgs hands single-query fetches to BaiduYunFetchFileListAction with
 * the same query arguments.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction

import io.reactivex.rxjava3.core.Observable

class BaiduYunRefreshFileListAction(private val baiduYunProvider: BaiduYunProvider, queryArgs: CloudFileQueryArgs) :
    RefreshCloudFileInfoListAction(queryArgs) {

    override fun fetchAllByRecursive(): List<CloudFileBean> {
        val files: MutableList<CloudFileBean> = mutableListOf()
        val queryArgs = BaiduYunQueryArgs.createFetchAllQueryArgs(0).apply {
            order = "time"
            // The label selects the action's CloudFileQueryArgs rather than the BaiduYunQueryArgs
            // being built in this block.
            val parentId = this@BaiduYunRefreshFileListAction.queryArgs.parentId
            // A blank parentId leaves path unset; a parentId with no stored record sets path to
            // null.
            if (parentId.isNotBlank()) {
                val folder: CloudFileBean? = baiduYunProvider.cloudStorageRecordProvider.queryFileInfo(parentId)
                path = folder?.cloudFilePath
            }
        }
        val result = object : BaiduYunFetchAllFileListRequest(baiduYunProvider, queryArgs) {

            override fun onBatchList(list: List<BaiduYunFileInfo>): Boolean {
                files.safeAddAll(BaiduYunFileInfo.toCloudFiles(list, baiduYunProvider.getAccountId()))
                // Always false, and every batch's files are appended to the shared list.
                return false
            }
        }.execute()
        // A failed request yields an empty list, discarding any batches already collected.
        return when {
            result.isSuccessful ->files
            else -> listOf()
        }
    }

    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        return BaiduYunFetchFileListAction(baiduYunProvider, queryArgs).create()
    }

    override fun getCloudPrefixPath(): String = "/"

    override fun getProvider(): BaseCloudStorageProvider = baiduYunProvider
}
