/*
 * Fetches a single page of a folder listing and wraps it in the generic QueryListResult. execute
 * converts the CloudFileQueryArgs into AliYunQueryArgs bound to the default drive and makes one
 * list call. It then copies the page's items, their count and the next marker into the result. No
 * further pages are requested here.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs

import retrofit2.Response

class AliYunFetchFileListRequest(private val provider: AliYunProvider,
                                 private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<AliYunFileInfo>>() {

    override fun execute(): QueryListResult<AliYunFileInfo> {
        val result = QueryListResult<AliYunFileInfo>()
        val driveList = fetchFileListResult(queryArgs)
        result.list = driveList.items?.toMutableList()
        // The count is the number of items in this page only, not the folder's total.
        result.count = result.ensureList().size.toLong()
        result.fetchSource = 1
        // Returns the page marker as the cursor. A non-blank value means more pages exist, the
        // same test the paging loop in AliYunFetchAllFileListRequest uses.
        result.cursor = driveList.nextMarker
        return result
    }

    /**
     * Binds the generic args to the default drive id, then returns the body of one list call.
     */
    private fun fetchFileListResult(queryArgs: CloudFileQueryArgs): AliYunFileListResult {
        val aliYunQueryArgs: AliYunQueryArgs = AliYunQueryArgs.from(provider.getDefaultDriveId(), queryArgs)
        val response: Response<AliYunFileListResult> = provider.driveClient.executeCall { service ->
            service.fetchFiles(aliYunQueryArgs)
        }
        val listResult: AliYunFileListResult = response.body()!!
        return listResult
    }
}
