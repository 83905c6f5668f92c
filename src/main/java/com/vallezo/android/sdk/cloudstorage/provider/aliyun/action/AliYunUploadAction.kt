/*
 * Uploads a list of file beans to AliYun by filling in the hooks of the shared UploadFileAction.
 * The hooks cover turning an AliYun file record into a CloudFileBean, making a missing parent
 * folder, and choosing the transfer request that sends each file. The base class decides when each
 * hook is called, and this class only binds them to the AliYun provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunUploadRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AliYunUploadAction(private val aiYunProvider: AliYunProvider, files: List<CloudFileBean>) : UploadFileAction<AliYunFileInfo>(files) {

    override fun getProvider(): BaseCloudStorageProvider = aiYunProvider

    override fun toCloudFile(r: AliYunFileInfo): CloudFileBean = aiYunProvider.toCloudFile(r)

    override fun createParent(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The folder action emits a list result, which is dropped so the chain carries on with the
        // bean whose parent was just created.
        return AliYunCreateFolderAction(aiYunProvider, fileBean).create().map(UploadBeanMapper(fileBean))
    }

    private class UploadBeanMapper(val bean: CloudFileBean) : Function<CloudFileListResult, CloudFileBean> {
        override fun apply(it: CloudFileListResult): CloudFileBean {
            return bean
        }
    }

    /**
     * A new AliYunUploadRequest is made for every file, so no transfer object is reused between
     * files.
     */
    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<AliYunFileInfo> {
        return AliYunUploadRequest(aiYunProvider, cloudFile)
    }

}
