/*
 * Refreshes one CloudFileBean from the WebDAV server as an Observable. create maps the base
 * observable's emission to resolveCloudFile, which finds the file's cloud path and fetches the
 * matching resource. Whenever the path or the resource cannot be found, the input bean itself is
 * emitted.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileRequest
import com.thegrizzlylabs.sardineandroid.DavResource
import io.reactivex.rxjava3.core.Observable

class WebDavFetchFileInfoAction(private val webDavProvider: WebDavProvider, private val cloudFile: CloudFileBean) :
    BaseCloudStorageAction<CloudFileBean>() {

    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    override fun create(): Observable<CloudFileBean> {
        return createObservable().map { resolveCloudFile() }
    }

    @SuppressLint("NewApi")
    @Throws(Exception::class)
    fun resolveCloudFile(): CloudFileBean {
        var cloudFilePath = cloudFile.cloudFilePath
        // Without a cloud path, the path comes from the local record matched by localFilePath. If
        // no record matches, the lookup stops and returns the input bean.
        if (cloudFilePath.isNullOrEmpty()) {
            val localFileInfo =
                getProvider().cloudStorageRecordProvider.queryFileInfoByLocalPath(cloudFile.localFilePath!!)
                    ?: return cloudFile
            cloudFilePath = localFileInfo.cloudFilePath
        }
        // An absent Optional becomes null through orElse, and the elvis operator then returns the
        // unchanged input bean.
        val matchDavResource: DavResource =
            WebDavFetchFileRequest(getProvider().webDavClient, cloudFilePath!!).execute().orElse(null)
                ?: return cloudFile
        val newCloudFile = WebDavUtils.toCloudFile(getProvider().cloudStorageRecordProvider, matchDavResource, getProvider().accountId)
        // parentId is carried over from the input bean onto the freshly converted bean.
        newCloudFile.parentId = cloudFile.parentId
        return newCloudFile
    }
}
