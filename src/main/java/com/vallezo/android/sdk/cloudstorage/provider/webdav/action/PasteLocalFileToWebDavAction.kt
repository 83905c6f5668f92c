/*
 * Supplies the WebDAV-specific steps of the shared paste-local-file-to-cloud flow: finding a
 * file's remote target and placing a file under the account's root folder. The root comes from the
 * first stored file record for this account. When no record exists, an "onyx" folder is requested
 * from the server and its path is used instead. Record lookups go through the provider's
 * cloudStorageRecordProvider, and paths are joined with FilenameUtils.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.cloudstorage.common.action.PasteLocalFileToCloudAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavCreateFolderRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils

class PasteLocalFileToWebDavAction(private val webDavProvider: WebDavProvider) : PasteLocalFileToCloudAction() {

    /**
     * Requests the "onyx" folder with checkExist enabled. It then converts the returned resource
     * into a CloudFileBean tagged with this provider's account id.
     */
    private fun createOnyxFolder(): CloudFileBean {
        val request = WebDavCreateFolderRequest(webDavProvider.webDavClient, "onyx")
        request.checkExist = true
        val davResource = request.execute()
        return WebDavUtils.toCloudFile(webDavProvider.cloudStorageRecordProvider, davResource, webDavProvider.accountId)
    }

    @SuppressLint("NewApi")
    override fun searchTargetCloudFile(cloudFileBean: CloudFileBean): Observable<MutableList<CloudFileBean>> {
        val request = WebDavFetchFileRequest(webDavProvider.webDavClient, cloudFileBean.cloudFilePath!!)
        return RxSimpleAction(request, workScheduler).build()
                .observeOn(workScheduler)
                .map {
                    // A missing remote file maps to an empty CloudFileBean instead of being
                    // dropped, so it still contributes an element to the list.
                    if (!it.isPresent) {
                        return@map CloudFileBean()
                    }
                    WebDavUtils.toCloudFile(webDavProvider.cloudStorageRecordProvider, it.get(), webDavProvider.accountId)
                }
                .toList()
                .toObservable()
    }

    override fun setFilePathUnderRootFolder(fileBean: CloudFileBean, provider: Provider, filename: String) {
        val firstFileInfo = queryFirstFileInfo() ?: createOnyxFolder()
        // The root is the part of the path before the file's own name. For cloudFilePath
        // "/dav/notes/a.pdf" and name "a.pdf", the index is 11 and rootPath is "/dav/notes/".
        val index: Int = firstFileInfo.cloudFilePath!!.lastIndexOf(firstFileInfo.name!!)
        val rootPath: String = firstFileInfo.cloudFilePath!!.substring(0, index)
        val relativePath: String = FilenameUtils.concat(rootPath, filename)
        val cloudFileLocalDir = webDavProvider.cloudStorageRecordProvider.cloudFileLocalDir
        // The cloud path is computed from the original local path, so this must run before
        // localFilePath is overwritten on the next line.
        val cloudFilePath = webDavProvider.cloudStorageRecordProvider.getCloudFilePath(fileBean.localFilePath!!)
        fileBean.localFilePath = FilenameUtils.concat(cloudFileLocalDir, relativePath)
        fileBean.cloudFilePath = cloudFilePath
    }

    /**
     * Queries stored records for this account and provider without a parent filter, and returns
     * the first record or null when there are none.
     */
    private fun queryFirstFileInfo(): CloudFileBean? {
        val cloudFileQueryArgs = CloudFileQueryArgs()
        cloudFileQueryArgs.accountId = webDavProvider.accountId
        cloudFileQueryArgs.provider = webDavProvider.providerType.title
        cloudFileQueryArgs.filterParent = false
        cloudFileQueryArgs.parentId = null
        val queryResult = webDavProvider.cloudStorageRecordProvider.queryFileInfoResult(cloudFileQueryArgs).ensureList()
        return queryResult.firstOrNull()
    }
}
