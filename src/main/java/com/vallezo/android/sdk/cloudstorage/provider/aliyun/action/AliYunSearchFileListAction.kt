/*
 * Runs an AliYun file search for the given query arguments and turns the matching AliYun file
 * records into a CloudFileListResult. create() wraps the search in the base observable.
 * searchCloudFileList() does the work directly and blocks until the request returns.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunSearchFileRequest
import io.reactivex.rxjava3.core.Observable

class AliYunSearchFileListAction(private val aliYunProvider: AliYunProvider, private val queryArgs: CloudFileQueryArgs) : BaseCloudStorageAction<CloudFileListResult>() {

    override fun getProvider(): BaseCloudStorageProvider {
        return aliYunProvider
    }

    override fun create(): Observable<CloudFileListResult> {
        // The value emitted by createObservable is ignored and only triggers the work. The search
        // therefore runs once for each emission after subscription, not when the action is built.
        return createObservable().map { searchCloudFileList() }
    }

    fun searchCloudFileList(): CloudFileListResult {
        val fileList: QueryListResult<AliYunFileInfo> = AliYunSearchFileRequest(aliYunProvider, queryArgs).execute()
        // The provider's toCloudFile is passed in as the converter for each found AliYun record.
        return CloudFileListResult.from(fileList, aliYunProvider::toCloudFile)
    }

}
