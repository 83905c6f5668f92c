/*
 * Answers one page of a folder query. The parent id is resolved to a cloud path, the objects under
 * it are listed and filtered, the total is recorded, and then the list is sorted and sliced by
 * offset and limit.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.util.ArrayList

class OnyxFetchFileListRequest(private val cloudProvider: OnyxCloudProvider,
                               private val ossManager: RxOSSManager,
                               private val queryArgs: CloudFileQueryArgs)
    : RxBaseRequest<QueryListResult<OSSObjectSummary>>() {

    override fun execute(): QueryListResult<OSSObjectSummary> {
        val retResult = QueryListResult<OSSObjectSummary>()
        // The result is marked with fetch source 1 and starts with an empty list, which is what
        // callers get when the offset is past the end.
        retResult.fetchSource = 1
        retResult.list = ArrayList()
        val cloudFilePath = cloudProvider.cloudStorageRecordProvider.getCloudFilePath(queryArgs.parentId, "")
        val listObjectBean = OnyxCloudUtils.getBaseListObjectBean(cloudFilePath)
        listObjectBean.maxKeys = queryArgs.limit
        Debug.d(OnyxFetchFileListRequest::class.java, "query.getListBean:" + JSONUtils.toJson(listObjectBean))
        val cloudFileList = OnyxCloudUtils.removeCurrentObject(ossManager.syncGetObjectList(listObjectBean), cloudFilePath)
        // The comparable answers 1 for keys whose parent equals the listing prefix and 0
        // otherwise; safelyRemove decides from that which entries to drop.
        cloudFileList.safelyRemove(object : Comparable<OSSObjectSummary> {
            override fun compareTo(other: OSSObjectSummary): Int {
                return if (FileUtils.getParent(other.key).equals(listObjectBean.prefix)) 1 else 0
            }
        }, false)
        // Count is taken after filtering but before slicing, so it is the total number of entries,
        // not the page size.
        retResult.count = cloudFileList.size.toLong()
        if (queryArgs.offset < cloudFileList.size) {
            OnyxCloudUtils.sort(cloudFileList, queryArgs.sortBy, queryArgs.order)
            // Example: offset 20, limit 10 and 25 entries give subEnd min(30, 25) = 25, so the
            // page holds entries 20 to 24. The returned list is a subList view backed by
            // cloudFileList.
            val subEnd = Math.min(queryArgs.offset + queryArgs.limit, cloudFileList.size.toLong()).toInt()
            retResult.list = cloudFileList.subList(queryArgs.offset.toInt(), subEnd)
        }
        return retResult
    }
}
