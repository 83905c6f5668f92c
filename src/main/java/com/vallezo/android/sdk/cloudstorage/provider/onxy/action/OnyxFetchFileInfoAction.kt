/*
 * Looks up one cloud file's current details in Onyx storage as an RxJava Observable. The
 * observable from createObservableWithUpdateClusterInfo is mapped to a blocking query. The query
 * lists entries in the file's parent folder that match its name, converts them to CloudFileBeans
 * and keeps the one whose cloudFilePath equals the input's.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudProvider
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.cloudstorage.provider.onxy.request.OnyxFetchFileListRequest
import io.reactivex.rxjava3.core.Observable

class OnyxFetchFileInfoAction(private val onyxCloudProvider: OnyxCloudProvider, private val cloudFile: CloudFileBean) : BaseCloudStorageAction<CloudFileBean>() {
    override fun getProvider(): OnyxCloudProvider {
        return onyxCloudProvider
    }

    override fun create(): Observable<CloudFileBean> {
        return createObservableWithUpdateClusterInfo()
            .map {
                queryFileInfo()
            }
    }

    @Throws(Exception::class)
    private fun queryFileInfo(): CloudFileBean {
        val queryArgs = CloudFileQueryArgs()
        queryArgs.parentId = cloudFile.parentId
        // The name query may return entries other than the file itself, so the exact match is
        // picked by path below.
        queryArgs.query = cloudFile.name
        queryArgs.provider = provider.providerType.title
        val ossManager = onyxCloudProvider.getOssManager(clusterInfo!!)
        val list = OnyxFetchFileListRequest(onyxCloudProvider, ossManager, queryArgs).execute().ensureList()
        var fileList = list.map { OnyxCloudUtils.toCloudFile(onyxCloudProvider.cloudStorageRecordProvider, it) }
        fileList = fileList.filter { it.cloudFilePath.equals(cloudFile.cloudFilePath) }
        val result = fileList.map {
            // The matched bean takes the input's parentId before it is returned.
            it.parentId = cloudFile.parentId
            it
        }.firstOrNull()
        // When nothing matches, the original bean is returned unchanged and no error is raised.
        return result ?: cloudFile
    }
}
