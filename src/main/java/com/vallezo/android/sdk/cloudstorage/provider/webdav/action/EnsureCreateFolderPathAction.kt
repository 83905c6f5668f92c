/*
 * Makes sure the folder path of a cloud file exists on the WebDAV server and, when creation
 * returns a resource, rewrites the file's path fields from it. The same fileBean instance is
 * emitted either way, so callers get the bean whether or not it was updated.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class EnsureCreateFolderPathAction(private val webDavProvider: WebDavProvider,
                                   private val fileBean: CloudFileBean) : BaseCloudStorageAction<CloudFileBean>() {
    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    @SuppressLint("NewApi")
    override fun create(): Observable<CloudFileBean> {
        return createObservable()
                .map { Optional.ofNullable(WebDavUtils.createFolderPath(webDavProvider.webDavClient, fileBean)) }
                .map {
                    // A null from createFolderPath becomes an empty Optional, so the path reset is
                    // skipped and the bean passes through unchanged.
                    it.ifPresent {
                        WebDavUtils.resetFilePath(webDavProvider.cloudStorageRecordProvider, it, fileBean, webDavProvider.accountId)
                    }
                    fileBean
                }
    }

}
