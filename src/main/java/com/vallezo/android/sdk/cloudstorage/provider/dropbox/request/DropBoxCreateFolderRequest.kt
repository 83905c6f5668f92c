/*
 * Creates a Dropbox folder at the given path and returns the new folder's metadata from the
 * createFolderV2 response.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FolderMetadata
import com.vallezo.android.sdk.base.rx.RxBaseRequest

class DropBoxCreateFolderRequest(private val client: DbxClientV2, private val path: String) :
    RxBaseRequest<FolderMetadata>() {

    override fun execute(): FolderMetadata {
        return client.files().createFolderV2(path).metadata
    }
}
