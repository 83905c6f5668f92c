/*
 * Adapts DownloadFileAction to WebDAV. The action supplies the transfer request for each file and
 * a metadata refresh that the base class can call. Both use the provider's webDavClient, and the
 * refresh converts server resources through WebDavUtils.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.DownloadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavDownloadRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileRequest
import com.thegrizzlylabs.sardineandroid.DavResource
import java.io.IOException

class WebDavDownloadAction(private val webDavProvider: WebDavProvider, files: MutableList<CloudFileBean>) : DownloadFileAction<WebDavDownloadRequest>(files) {
    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    /**
     * A new transfer request is built for each file bean, bound to the provider's client.
     */
    override fun createDownloadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<WebDavDownloadRequest> {
        return WebDavDownloadRequest(getProvider().webDavClient, cloudFile)
    }

    @SuppressLint("NewApi")
    @Throws(IOException::class)
    override fun fetchFileInfoFromCloud(fileBean: CloudFileBean): CloudFileBean {
        // The fetch returns an Optional. When the resource exists, a fresh bean is built and keeps
        // the caller's parentId. When it does not exist, the original fileBean is returned
        // unchanged. `!!` throws if the bean has no cloudFilePath.
        val cloudFileBean = WebDavFetchFileRequest(getProvider().webDavClient, fileBean.cloudFilePath!!).execute()
            .map { davResource: DavResource ->
                val newFileBean = WebDavUtils.toCloudFile(getProvider().cloudStorageRecordProvider, davResource, getProvider().accountId)
                newFileBean.parentId = fileBean.parentId
                newFileBean
            }.orElse(fileBean)
        return cloudFileBean
    }
}
