/*
 * Builds the folder tree for a Baidu Yun account by paging through the full file listing and
 * keeping only directories. loadAllFolderResult creates fetch-all arguments that start at 0 with a
 * page limit of 1000. An anonymous request subclass converts each batch and collects folders in a
 * map keyed by cloud path, so a repeated path keeps the last entry while the first insertion order
 * is kept. The request's errno becomes the result code, and the folder list is attached only when
 * that code counts as successful.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunFetchAllFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.LoadFolderTreeAction

import org.apache.commons.lang3.BooleanUtils

class BaiduYunLoadFolderTreeAction(private val baiduYunProvider: BaiduYunProvider, queryArgs: CloudFileQueryArgs) :
    LoadFolderTreeAction(queryArgs) {

    override fun getProvider(): BaiduYunProvider = baiduYunProvider

    override fun loadAllFolderResult(): QueryListResult<CloudFileBean> {
        val allFilesMap: LinkedHashMap<String, CloudFileBean> = linkedMapOf()

        val queryArgs = BaiduYunQueryArgs.createFetchAllQueryArgs(0).apply {
            limit = 1000
            // web is set to 0, the integer form of false.
            web = BooleanUtils.toInteger(false)
        }
        val result = object : BaiduYunFetchAllFileListRequest(baiduYunProvider, queryArgs) {
            override fun onBatchList(list: List<BaiduYunFileInfo>): Boolean {
                for (cloudFile: CloudFileBean in BaiduYunFileInfo.toCloudFiles(list, baiduYunProvider.getAccountId())) {
                    // Plain files and entries with a blank path are skipped; the blank check is
                    // what makes the non-null assertion below hold.
                    if (cloudFile.dir && cloudFile.cloudFilePath.isNotBlank()) {
                        allFilesMap[cloudFile.cloudFilePath!!] = cloudFile
                    }
                }
                // Returns true while the total folders collected so far is smaller than this
                // batch's size; for example, 40 folders after a 1000-item batch give true, and
                // 1000 or more give false.
                return allFilesMap.size < list.size
            }
        }.execute()

        val fileListResult = QueryListResult<CloudFileBean>().apply {
            code = result.errno
        }
        // On failure the list stays unset and only the code carries the outcome.
        if (fileListResult.isSuccessful) {
            fileListResult.list = ArrayList(allFilesMap.values)
            fileListResult.count = fileListResult.ensureList().size.toLong()
        }
        return fileListResult
    }

}
