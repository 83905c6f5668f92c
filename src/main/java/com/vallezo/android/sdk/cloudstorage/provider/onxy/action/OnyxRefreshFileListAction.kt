/*
 * Supplies the two sources a refresh of the Onyx file list draws on: a fetch by query arguments
 * and a full listing. fetchByQueryArgs hands off to OnyxFetchFileListAction with the same provider
 * and query arguments. fetchAllByRecursive lists all objects through OnyxFetchAllFileListRequest
 * and converts every summary.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.RefreshCloudFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxFetchAllFileListRequest
import io.reactivex.rxjava3.core.Observable

class OnyxRefreshFileListAction(private val provider: OnyxCloudProvider,
                                queryArgs: CloudFileQueryArgs) : RefreshCloudFileInfoListAction(queryArgs) {
    override fun getProvider(): OnyxCloudProvider = provider

    override fun getCloudPrefixPath(): String {
        return ""
    }

    override fun fetchByQueryArgs(): Observable<CloudFileListResult> {
        // A new fetch action is built on each call, and the Observable from its create() is
        // returned unchanged.
        return OnyxFetchFileListAction(provider, queryArgs).create()
    }

    override fun fetchAllByRecursive(): MutableList<CloudFileBean> {
        val ossManager = provider.getOssManager(getClusterInfo()!!)
        // Unlike the folder tree action, no dir filter is applied, so files and folders both come
        // back; the !! above throws if no cluster info is set.
        val fileSummaryList = OnyxFetchAllFileListRequest(ossManager).execute()
        val fileList = OnyxCloudUtils.toCloudFiles(provider.cloudStorageRecordProvider, fileSummaryList)
        return fileList
    }


}
