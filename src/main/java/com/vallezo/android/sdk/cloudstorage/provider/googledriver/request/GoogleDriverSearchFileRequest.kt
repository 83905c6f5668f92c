/*
 * Runs a Drive search using the query text from the args for the provider's account. It returns
 * every match as one QueryListResult, with fetchSource 1 and count equal to the number of files.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.File
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider

class GoogleDriverSearchFileRequest(private val googleDriverProvider: GoogleDriverProvider,private val args: CloudFileQueryArgs): RxBaseRequest<QueryListResult<File>>(){
    override fun execute(): QueryListResult<File> {
        val t = QueryListResult<File>()
        // args.query must be set, since a null query throws before any request. No cursor or limit
        // from args is applied here.
        t.list = GoogleDriveManager.ourInstance.searchFiles(googleDriverProvider.accountId, args.query!!).toMutableList()
        t.fetchSource = 1
        t.count = t.ensureList().size.toLong()

        Debug.d(GoogleDriverSearchFileRequest::class.java,"search count:${t.count}")
        return t
    }
}
