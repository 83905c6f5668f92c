/*
 * Looks up the Dropbox metadata of one entry by its cloud path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug

class DropBoxFetchFileRequest(private val client: DbxClientV2, private val cloudPath: String) : RxBaseRequest<Metadata?>() {
    @Throws(DbxException::class)
    override fun execute(): Metadata? {
        Debug.d(javaClass, "fetch file, cloud path:$cloudPath")
        // An empty path returns null without a network call; otherwise a failed lookup surfaces as
        // DbxException.
        if (cloudPath.isEmpty()) {
            return null
        }
        return client.files().getMetadata(cloudPath)
    }
}
