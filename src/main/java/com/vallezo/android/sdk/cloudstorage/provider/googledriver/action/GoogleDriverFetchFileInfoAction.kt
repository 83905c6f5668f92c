/*
 * Builds a one-item Observable that, when subscribed, fetches a single Drive file by its unique id
 * and converts it to a CloudFileBean. When the full-info fetch returns non-null, its result
 * replaces the basic fetch result.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider

import io.reactivex.rxjava3.core.Observable

class GoogleDriverFetchFileInfoAction(private val googleDriverProvider: GoogleDriverProvider, private val cloudFile: CloudFileBean) : BaseCloudStorageAction<CloudFileBean>() {

    override fun getProvider() = googleDriverProvider

    /**
     * The local cloudFile shadows the field, so this.cloudFile names the input bean, and the
     * result keeps the input's parentId. accountId and uniqueId on the input must be non-null.
     */
    private fun searchCloudFileList(): CloudFileBean {
        val file = GoogleDriveManager.ourInstance.fetch(cloudFile.accountId!!, cloudFile.uniqueId!!)
        val cloudFileData = GoogleDriveManager.ourInstance.fetchFileFullInfo(file, cloudFile.accountId!!) ?: file
        val cloudFile = GoogleDriveManager.toCloudFile(googleDriverProvider.cloudStorageRecordProvider, cloudFileData, googleDriverProvider.accountId)
        cloudFile.parentId = this.cloudFile.parentId
        return cloudFile
    }

    override fun create(): Observable<CloudFileBean> {
        return createObservable().map { searchCloudFileList() }
    }

}
