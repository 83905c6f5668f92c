/*
 * Implements the WebDAV side of the copy or move flow defined by CopyCloudFileAction, with every
 * step going through the provider's webDavClient and cloudStorageRecordProvider. copyCloudData
 * hands the whole file operation and the inherited cut flag to WebDavCopyFileRequest and
 * repackages its answer. fetchAllChildCloudFiles lists one folder level as file beans.
 * getTargetCloudPath resolves the destination folder path, and falls back to the location of an
 * "onyx" folder that ensureOnyxFolder creates on demand. searchFile checks one name in the target
 * folder reactively and always emits a single-entry list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavCopyFileRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavCreateFolderRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileRequest
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class WebDavCopyFileAction(private val webDavProvider: WebDavProvider,
                           fileOperation: CloudFileOperation) : CopyCloudFileAction(fileOperation) {

    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    /**
     * The count is recomputed from the converted list rather than copied from the request result,
     * so a request returning three beans yields count 3.
     */
    override fun copyCloudData(): CloudFileListResult {
        val request = WebDavCopyFileRequest(getProvider(), fileOperation)
        request.cut = cut
        val result: QueryListResult<CloudFileBean> = request.execute()
        val copyListResult = CloudFileListResult()
        copyListResult.code = result.code
        copyListResult.list = result.ensureList()
        copyListResult.count = copyListResult.ensureList().size.toLong()
        return copyListResult
    }

    override fun fetchAllChildCloudFiles(parentData: CloudFileOperation.OperationData): List<CloudFileBean> {
        val list: MutableList<CloudFileBean> = ArrayList()
        // Both `!!` operators throw a NullPointerException when the operation data has no path or
        // when the record provider cannot resolve one.
        val path: String = getProvider().cloudStorageRecordProvider.getCloudFilePath(parentData.origin, parentData.path!!, true)!!
        val webDavClient: WebDavClient = getProvider().webDavClient
        val request = WebDavFetchAllFileListRequest(webDavClient, path)
        // With recursive off, only the direct children of the folder are listed.
        request.recursive = false
        request.execute()
        // The raw WebDAV entries are converted into beans stamped with the provider's account id
        // before they are returned.
        list.safeAddAll(WebDavUtils.toCloudFiles(getProvider().cloudStorageRecordProvider, request.fileList, getProvider().accountId))
        return list
    }

    override fun getTargetCloudPath(targetFolder: CloudFileOperation.OperationData): String? {
        // The path is looked up from the target's origin with an empty relative path.
        var targetFolderPath: String? = getProvider().cloudStorageRecordProvider.getCloudFilePath(targetFolder.origin, "", true)
        // When the origin or the resolved path is empty, the base path comes from the onyx folder
        // instead. For example, a cloudFilePath of "/dav/onyx/" with name "onyx" gives "/dav/". If
        // the folder request throws, the value from the lookup above is returned unchanged, and it
        // may be null or empty.
        if (targetFolder.origin.isNullOrEmpty() || targetFolderPath.isNullOrEmpty()) {
            //need create onyx folder to get correct path.
            try {
                val onyxBaseFile = ensureOnyxFolder()
                targetFolderPath = StringUtils.substringBeforeLast(onyxBaseFile.cloudFilePath, onyxBaseFile.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return targetFolderPath
    }

    @SuppressLint("NewApi")
    override fun searchFile(targetFolder: CloudFileOperation.OperationData?, filename: String): Observable<CloudFileListResult> {
        // The folder path and the file name are joined with FilenameUtils.concat, and `!!` throws
        // if the join yields null.
        val request = WebDavFetchFileRequest(getProvider().webDavClient, FilenameUtils.concat(targetFolder?.path, filename)!!)
        return RxSimpleAction(request, observeOn).build()
            .map { optionalDavResource ->
                // a missing resource yields an empty file bean
                if (!optionalDavResource.isPresent()) {
                    return@map CloudFileBean()
                }
                WebDavUtils.toCloudFile(getProvider().cloudStorageRecordProvider, optionalDavResource.get(), getProvider().accountId)
            }
            .map { cloudFileBean -> CloudFileListResult.create(listOf(cloudFileBean)) }
    }

    @Throws(Exception::class)
    fun ensureOnyxFolder(): CloudFileBean {
        // The checkExist flag is set on the create request before it runs, and the resulting
        // resource is converted so callers can read its cloudFilePath and name.
        val createFolderRequest = WebDavCreateFolderRequest(getProvider().webDavClient, "onyx")
        createFolderRequest.checkExist = true
        val davResource = createFolderRequest.execute()
        return WebDavUtils.toCloudFile(getProvider().cloudStorageRecordProvider, davResource, getProvider().accountId)
    }
}
