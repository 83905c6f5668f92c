/*
 * Collects Dropbox folders for a folder tree by streaming batched listings through a callback.
 * Folders gather in a local list that the anonymous request subclass captures, and only after
 * execute returns is that list wrapped in a QueryListResult.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.action

import com.dropbox.core.v2.files.Metadata
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchAllFileListRequest

class DropBoxLoadFolderTreeAction(private val dropBoxProvider: DropBoxProvider, queryArgs: CloudFileQueryArgs) : LoadFolderTreeAction(queryArgs) {

    override fun getProvider(): DropBoxProvider = dropBoxProvider

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        val folders = mutableListOf<CloudFileBean>()
        object : DropBoxFetchAllFileListRequest(provider.dbxClient, "") {
            // Inside forEach, return@forEach moves on to the next entry once a folder is stored,
            // while the plain return true exits onBatchList itself, so the first non-folder entry
            // ends processing of that batch; a batch made only of folders returns false.
            override fun onBatchList(list: List<Metadata>): Boolean {
                list.forEach {
                    val cloudFileBean = DropBoxUtils.toCloudFile(provider.cloudStorageRecordProvider, it, provider.accountId)
                    if (cloudFileBean.dir) {
                        folders.add(cloudFileBean)
                        return@forEach
                    }
                    return true
                }
                return false
            }
        }.execute()
        return QueryListResult<CloudFileBean>().apply {
            // list and count are filled only when the new result reports isSuccessful; count is
            // the number of folders gathered, e.g. 3 folders gives 3.
            if (isSuccessful) {
                list = folders
                count = ensureList().size.toLong()
            }
        }
    }
}
