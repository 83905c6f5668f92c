/*
 * Plugs WebDAV into the generic upload flow: the base UploadFileAction holds the file list and
 * relies on createUploadRequest to build a transfer request for a file and on toCloudFile to turn
 * a returned DavResource into a CloudFileBean. Both hooks take their client, record provider and
 * account id from the one provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.UploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.TransferCloudFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavUploadRequest
import com.thegrizzlylabs.sardineandroid.DavResource

class WebDavUploadFileAction(private val provider: WebDavProvider, files: List<CloudFileBean>)
    : UploadFileAction<DavResource>(files) {
    override fun getProvider(): WebDavProvider = provider

    override fun createUploadRequest(cloudFile: CloudFileBean): TransferCloudFileRequest<DavResource> {
        return WebDavUploadRequest(provider.webDavClient, cloudFile)
    }

    /**
     * The provider's account id is passed so the mapped file belongs to this account.
     */
    override fun toCloudFile(r: DavResource): CloudFileBean {
        return WebDavUtils.toCloudFile(provider.cloudStorageRecordProvider, r, provider.getAccountId())
    }
}
