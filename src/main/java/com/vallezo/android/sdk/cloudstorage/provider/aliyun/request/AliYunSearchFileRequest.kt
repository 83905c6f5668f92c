/*
 * Runs one page of a file search on the provider's default drive and adapts the resulting
 * AliYunFileListResult into a QueryListResult. searchFiles converts the CloudFileQueryArgs with
 * AliYunQueryArgs.from and sends it through driveClient.executeCall. execute then copies the items
 * and passes nextMarker on as the cursor, so a caller can request the following page.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs

class AliYunSearchFileRequest(val provider: AliYunProvider, val queryArgs: CloudFileQueryArgs) : RxBaseRequest<QueryListResult<AliYunFileInfo>>() {

    override fun execute(): QueryListResult<AliYunFileInfo> {
        val result = searchFiles(queryArgs)
        return QueryListResult<AliYunFileInfo>().apply {
            list = result.items?.toMutableList()
            // count holds the number of items on this page only, not the total number of matches
            // across all pages.
            count = ensureList().size.toLong()
            fetchSource = 1
            cursor = result.nextMarker
        }
    }

    fun searchFiles(cloudFileQueryArgs: CloudFileQueryArgs): AliYunFileListResult {
        val args = AliYunQueryArgs.from(provider.defaultDriveId,cloudFileQueryArgs)
        return provider.driveClient.executeCall { aliYunService -> aliYunService.searchFile(args) }.body()!!
    }
}
