/*
 * Lists Drive files for the given query args and the provider's account, and logs each returned
 * name. When recursive is true, it calls GoogleDriveManager.fetchAllList with a per-file callback
 * built from abort, which subclasses can override. Otherwise it sets the root parent on the args
 * and fetches a single list.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider

open class GoogleDriverFetchAllFileListRequest(private val googleDriverProvider: GoogleDriverProvider,private val queryArgs: CloudFileQueryArgs) : RxBaseRequest<List<File>>() {
    /**
     * Defaults to true; set it to false before execute to take the single fetchList path.
     */
    var recursive: Boolean = true
    override fun execute(): MutableList<File> {
        val accountId = googleDriverProvider.accountId
        val list = if (recursive) {
            // keep fetching until a subclass asks to abort on a file
            GoogleDriveManager.ourInstance.fetchAllList(accountId, queryArgs){
                abort(it).not()
            }.ensureList()
        } else{
            // Runs before fetchList on the same queryArgs object the caller passed in.
            GoogleDriveManager.ourInstance.configRootParent(accountId, queryArgs)
            GoogleDriveManager.ourInstance.fetchList(accountId, queryArgs).files
        }

        list.forEach {
            Debug.d(javaClass, "name:${it.name}")
        }
        return list
    }

    /**
     * The default never aborts; the recursive path passes the negation of this result to
     * fetchAllList.
     */
    open fun abort(file: File): Boolean = false
}
