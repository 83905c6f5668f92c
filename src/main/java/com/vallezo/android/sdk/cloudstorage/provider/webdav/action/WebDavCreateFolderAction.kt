/*
 * Creates a WebDAV folder for a CloudFileBean. It resolves the parent directory from the bean's
 * parentId, appends the bean's name, and runs WebDavCreateFolderRequest with the checkExist flag.
 * The created resource is converted back into a bean inside a ResponeData.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CreateCloudFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavCreateFolderRequest
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.common.data.ResultCode
import onyx.org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.IOException

class WebDavCreateFolderAction(private val webDavProvider: WebDavProvider, cloudFile: CloudFileBean) : CreateCloudFolderAction(cloudFile) {

    /**
     * This flag is copied onto the request inside createFolder, so it must be set before the
     * action runs.
     */
    var checkExist = false

    override fun getProvider(): WebDavProvider {
        return webDavProvider
    }

    @Throws(IOException::class)
    override fun createFolder(cloudFile: CloudFileBean): ResponeData<CloudFileBean> {
        var parentCloudDir: String? = getProvider().cloudStorageRecordProvider.getCloudFilePath(cloudFile.parentId, "", true)
        // The name is appended with a trailing separator, so parent "/dav/books" and name "Notes"
        // become "/dav/books/Notes/" on a "/" platform. If the name is blank, the request targets
        // the parent directory itself.
        if (cloudFile.name.isNotBlank()) {
            parentCloudDir = FilenameUtils.concat(parentCloudDir, cloudFile.name + File.separator)
        }
        Debug.d(
            WebDavCreateFolderAction::class.java,
            cloudFile.uniqueId.toString() + " id " + cloudFile.name + " create folder, parent cloud Dir:" + parentCloudDir
        )
        val webDavClient: WebDavClient = getProvider().webDavClient
        // `!!` throws if neither the lookup nor the concatenation produced a path.
        val request = WebDavCreateFolderRequest(webDavClient, parentCloudDir!!)
        request.checkExist = checkExist
        val davResource = request.execute()
        val result = ResponeData<CloudFileBean>()
        if (ResultCode.isSuccessful(result.code)) {
            result.data = WebDavUtils.toCloudFile(getProvider().cloudStorageRecordProvider, davResource, getProvider().accountId)
        }
        return result
    }
}
