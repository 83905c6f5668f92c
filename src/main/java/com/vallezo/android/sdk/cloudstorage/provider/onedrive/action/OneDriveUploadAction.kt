/*
 * Fills in the OneDrive-specific hooks of UploadFileAction: converting Graph items to
 * CloudFileBean, creating a missing parent folder and building the upload request for each file.
 * The base action decides when each hook runs. Parent creation and upload both use the same
 * provider instance.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriveUploadRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class OneDriveUploadAction(private val oneDriveProvider: OneDriveProvider,
                           files: List<CloudFileBean>) : UploadFileAction<OneDriverFileInfo>(files) {

    override fun getProvider(): OneDriveProvider {
        return oneDriveProvider
    }

    override fun toCloudFile(r: OneDriverFileInfo): CloudFileBean {
        // Passes the provider's record provider and account id along with the Graph item to build
        // the bean.
        return OneDriverFileInfo.toCloudFile(oneDriveProvider.getCloudStorageRecordProvider(), r,
                oneDriveProvider.getAccountId())
    }

    override fun createParent(fileBean: CloudFileBean): Observable<CloudFileBean> {
        // The folder action's result is replaced by the bean passed in, so the caller carries on
        // with the file being uploaded.
        return OneDriverCreateFolderAction(oneDriveProvider, fileBean)
                .create()
                .map(UploadBeanMapper(fileBean))
    }

    @Throws(Exception::class)
    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<OneDriverFileInfo> {
        // A new request object is made for each file; it is only built here, not executed.
        return OneDriveUploadRequest(oneDriveProvider, cloudFile)
    }

    private class UploadBeanMapper(private val bean: CloudFileBean) : Function<Any, CloudFileBean> {
        @Throws(Exception::class)
        override fun apply(o: Any): CloudFileBean {
            // The emission must be a CloudFileListResult, or the cast throws and the stream
            // errors.
            return mapResult(o as CloudFileListResult)
        }

        private fun mapResult(result: CloudFileListResult): CloudFileBean {
            return bean
        }
    }
}
