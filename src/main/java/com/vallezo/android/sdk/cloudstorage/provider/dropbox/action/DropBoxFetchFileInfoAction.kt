/*
 * Fetches the current Dropbox metadata for one file as an Observable. create maps the base
 * observable's emission to fetchFileInfo, so the request runs inside the stream rather than when
 * the action is built.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchFileRequest

import io.reactivex.rxjava3.core.Observable

class DropBoxFetchFileInfoAction(
    val dropBoxProvider: DropBoxProvider,
    val cloudFile: CloudFileBean
) : BaseCloudStorageAction<CloudFileBean>() {

    override fun create(): Observable<CloudFileBean> {
        return createObservable().map { fetchFileInfo() }
    }

    override fun getProvider(): DropBoxProvider {
        return dropBoxProvider
    }

    fun fetchFileInfo(): CloudFileBean {
        // Needs a non-null cloudFilePath. A null fetch result returns the given bean as is;
        // otherwise the new bean keeps the given parentId, which toCloudFile does not set.
        val metadata: Metadata = DropBoxFetchFileRequest(
            dropBoxProvider.dbxClient,
            cloudFile.cloudFilePath!!
        ).execute() ?: return cloudFile
        val fileBean = DropBoxUtils.toCloudFile(
            dropBoxProvider.cloudStorageRecordProvider,
            metadata,
            dropBoxProvider.accountId
        )
        fileBean.parentId = cloudFile.parentId
        return fileBean
    }
}
