/*
 * Looks up one WebDAV resource by its cloud path. It returns an empty Optional when the path is
 * blank or the server answers 404. Otherwise the path is made absolute, joined to the client's
 * base URL and listed at depth 0, so only the resource itself is asked for.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import java.io.File
import java.util.Optional

class WebDavFetchFileRequest(private val client: WebDavClient, private var cloudPath: String) : RxBaseRequest<Optional<DavResource>>() {

    @SuppressLint("NewApi")
    override fun execute(): Optional<DavResource> {
        if (cloudPath.isEmpty()) {
            return Optional.empty()
        }
        // The path field is rewritten in place, and the prefix check keeps a repeated execute from
        // adding a second separator.
        if (!cloudPath.startsWith(File.separator)) {
            cloudPath = File.separator + cloudPath
        }
        var auth: String = client.webDavURL!!
        auth = WebDavUtils.combineUrl(auth, cloudPath)
        Debug.d(WebDavFetchFileRequest::class.java, "fetch url:$auth")
        val daveResource: DavResource?
        try {
            daveResource = client.list(auth, 0)?.firstOrNull()
        } catch (e: SardineException) {
            // Only a 404 means the resource is absent. Any other HTTP failure still reaches the
            // caller.
            if (e.statusCode != 404) {
                throw e
            }
            return Optional.empty()
        }

        return Optional.ofNullable(daveResource)
    }
}
