/*
 * Lists Dropbox entries for the given query arguments and returns them in the shared cloud-file
 * result type. fetchCloud runs the request synchronously, and each returned Dropbox entry becomes
 * a CloudFileBean bound to the provider's account id and record provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.FetchFileInfoListAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchFileListRequest

class DropBoxFetchFileListAction(private val dropBoxProvider: DropBoxProvider, queryArgs: CloudFileQueryArgs) : FetchFileInfoListAction(queryArgs) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun fetchCloud(): CloudFileListResult {
        val result = DropBoxFetchFileListRequest(provider, queryArgs).execute()
        // The converter lambda receives each Dropbox entry and builds its bean with the provider's
        // record provider and account id.
        return CloudFileListResult.from(result) {
             DropBoxUtils.toCloudFile(provider.cloudStorageRecordProvider, it, provider.accountId)
        }
    }

    override fun getCloudPrefixPath(): String {
        return ""
    }
}
