/*
 * Builds the OneDrive folder tree for LoadFolderTreeAction by fetching the full file listing,
 * keeping only folders and converting them to CloudFileBeans in a QueryListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverFetchAllFileListRequest

class OneDriverLoadFolderTreeAction(private val provider: OneDriveProvider,
                                    queryArgs: CloudFileQueryArgs
) : LoadFolderTreeAction(queryArgs){

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        // Fresh arguments with limit 1000 replace the constructor's queryArgs, so no parent or
        // filter from them applies here.
        val fileQueryArgs = CloudFileQueryArgs()
        fileQueryArgs.limit = 1000
        // Files are discarded before conversion, so the result holds folders only.
        val list = OneDriverFetchAllFileListRequest(provider, fileQueryArgs).execute().filter { c -> c.isFolder() }
        val result = QueryListResult<CloudFileBean>()
        if (result.isSuccessful) {
            result.list = OneDriverFileInfo.toCloudFiles(provider.cloudStorageRecordProvider, list, provider.accountId).toMutableList()
            // Count equals the number of folders, e.g. 12 folders give 12.
            result.count = result.ensureList().size.toLong()
        }
        return result
    }


    override fun getProvider(): OneDriveProvider = provider
}
