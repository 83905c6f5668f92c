/*
 * Creates a folder under the client's WebDAV root, forcing a trailing separator, and returns its
 * DavResource, read back with a depth-0 list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.thegrizzlylabs.sardineandroid.DavResource

import java.io.File

class WebDavCreateFolderRequest(private val client: WebDavClient,
                                private val path: String) : RxBaseRequest<DavResource>() {


    var checkExist = false
    override fun execute(): DavResource {
        var folderPath = WebDavUtils.combineUrl(client.webDavURL!!, path)
        if (!folderPath.endsWith(File.separator)) {
            folderPath += File.separator
        }
        // With checkExist false the directory is always created; with it true, creation is skipped
        // when the folder already exists.
        if (!checkExist || !WebDavUtils.exist(client, folderPath)) {
            client.createDirectory(folderPath)
        }
        return client.list(folderPath, 0).first()
    }
}
