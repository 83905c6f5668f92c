/*
 * Helpers for the drive provider that turn parent folder ids into cloud paths and local paths.
 * They also translate between the cloud's "root" parent id and the database's null parent. Folder
 * names are found by walking parent links upward. Each step tries the local record database first,
 * then a shared in-memory cache keyed by account and file id, and last a network fetch whose
 * result is cached.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils

import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunService
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunFetchFileInfoRequest
import com.vallezo.android.sdk.data.cache.TimedCache

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

object AliYunUtils {

    /**
     * Shared across all accounts, so keys carry the account id. Entries get a lifetime argument of
     * 60 * 10 * 1000 = 600000 passed to TimedCache.
     */
    private val fileInfoCache = TimedCache<String, AliYunFileInfo>(60 * 10 * 1000)

    fun getCachedFileInfo(accountId: String?, uniqueId: String): AliYunFileInfo? {
        // For account "a1" and id "f9" the key is "a1-f9"; a null account gives "null-f9".
        val key = accountId + "-" + uniqueId
        return fileInfoCache.get(key)
    }

    fun putCachedFileInfo(accountId: String?, uniqueId: String, folder: AliYunFileInfo) {
        val key = accountId + "-" + uniqueId
        fileInfoCache.put(key, folder)
    }

    fun getAliYunDriveService(): AliYunService {
        return CloudStorageServiceFactory.getSpecifyService(AliYunService::class.java, "https://openapi.aliyundrive.com/oauth/")
    }

    fun getCloudFileLocalPath(provider: AliYunProvider, cloudPath: String): String {
        return FilenameUtils.concat(provider.cloudStorageRecordProvider.cloudFileLocalDir, cloudPath)
    }

    fun getParentCloudPath(provider: AliYunProvider, parentId: String?): String {
        val pathBuilder = StringBuilder()
        // A "root" parent becomes null here, so the walk stops at once and the result is an empty
        // string. For folder C inside B inside A, the walk yields [C, B, A], which reverses to
        // /A/B/C.
        val parentFolderList = getParentFolderList(provider, normalizeToDBParentId(parentId))
        for (parentFolderName in parentFolderList.reversed()) {
            pathBuilder.append(File.separator)
            pathBuilder.append(parentFolderName)
        }
        return pathBuilder.toString()
    }

    fun getParentCloudPathMap(list: List<AliYunFileInfo>, provider: AliYunProvider): Map<String, String> {
        val map = mutableMapOf<String, String>()
        list.forEach { fileInfo ->
            fileInfo.parentFileId?.let { parentId ->
                if (parentId.isNotEmpty() && !map.containsKey(parentId)) {
                    map[parentId] = getParentCloudPath(provider, parentId)
                }
            }
        }
        return map
    }

    fun getParentFolderList(provider: AliYunProvider, uniqueId: String?): MutableList<String> {
        var parentId = uniqueId
        val list = mutableListOf<String>()
        // Collects names nearest-first, starting with the given id itself, and stops at a blank id
        // or the cloud root. A folder without a name is skipped, but its parent is still followed.
        while (StringUtils.isNotBlank(parentId) && StringUtils.equals(parentId, "root").not()) {
            val parentFolder = provider.cloudStorageRecordProvider.queryFileInfo(parentId!!)
            if (parentFolder != null) {
                parentFolder.name?.let { list.add(it) }
                parentId = parentFolder.parentId
                continue
            }
            val parentFileInfo = getCachedFileInfo(provider.accountId, parentId)
                    ?: AliYunFetchFileInfoRequest(provider, parentId).execute()
            putCachedFileInfo(provider.accountId, parentId, parentFileInfo)
            parentFileInfo.name?.let { list.add(it) }
            parentId = parentFileInfo.parentFileId
        }
        return list
    }

    fun normalizeToCloudParentId(parentId: String?): String {
        // Null or empty ids map to the cloud's "root" folder id. normalizeToDBParentId reverses
        // only the root case; an empty id stays empty there.
        return if (StringUtils.isEmpty(parentId)) {
            return "root"
        } else {
            parentId!!
        }
    }

    fun normalizeToDBParentId(parentId: String?): String? {
        return if (StringUtils.equals(parentId, "root")) {
            null
        } else {
            parentId
        }
    }
}
