/*
 * Helpers that turn drive file ids into folder paths and local file paths, and that convert
 * between the cloud's "root" parent id and the database's null. Building a path walks parent links
 * upward. Each step first checks locally stored file records, then a ten-minute in-memory cache
 * keyed by account and id, and only then makes a network request, whose result is cached. The walk
 * collects names child first, so getParentCloudPath reverses them to give a path that starts at
 * the top.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils

import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunService
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunFetchFileInfoRequest
import com.vallezo.android.sdk.data.cache.TimedCache

import java.io.File
import java.util.Locale

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

object HuaweiYunUtils {

    /**
     * The lifetime is 10 * 60 * 1000 ms, which is ten minutes. Keys have the form "accountId-id",
     * so the same id under two accounts does not collide.
     */
    private val fileCache: TimedCache<String, HuaweiYunFileListResult.File> = TimedCache(10 * 60 * 1000L)

    private fun getCachedFile(accountId: String, id: String): HuaweiYunFileListResult.File? {
        return fileCache.get(accountId + "-" + id)
    }

    private fun putCachedFile(accountId: String, id: String, folder: HuaweiYunFileListResult.File) {
        fileCache.put(accountId + "-" + id, folder)
    }

    /**
     * Keeps the text after the first "/" and joins it under cloudFileLocalDir, so "/Docs/a.pdf"
     * becomes "Docs/a.pdf" under that folder. A path without "/" gives an empty suffix.
     */
    fun getCloudFileLocalPath(provider: HuaweiYunProvider, cloudPath: String): String {
        return FilenameUtils.concat(
            provider.cloudStorageRecordProvider.cloudFileLocalDir,
            StringUtils.substringAfter(cloudPath, if (cloudPath.startsWith("/")) "/" else "/".lowercase(Locale.getDefault())))
    }

    /**
     * Builds a new service on each access through the factory, pointed at the OAuth base URL
     * instead of the drive API.
     */
    val huaweiYunAuthService: HuaweiYunService
        get() {
            val baseUrl = "https://oauth-login.cloud.huawei.com/oauth2/v3/"
            return CloudStorageServiceFactory.getSpecifyService(HuaweiYunService::class.java, baseUrl)
        }

    @Throws(Exception::class)
    fun getParentCloudPath(provider: HuaweiYunProvider, parentId: String?): String {
        val folderList = getParentFolderList(provider, parentId)
        val path = StringBuilder()
        // The list is child first, so ["b", "a"] is reversed into "/a/b"; an empty list gives "".
        for (folder in folderList.asReversed()) {
            path.append(File.separator).append(folder)
        }
        return path.toString()
    }

    @Throws(Exception::class)
    fun getParentCloudPathMap(list: List<HuaweiYunFileListResult.File>, provider: HuaweiYunProvider): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        for (file in list) {
            val parentId = file.parentFolder.firstOrNull()
            if (parentId.isNullOrEmpty() || map.containsKey(parentId)) {
                continue
            }
            map[parentId] = getParentCloudPath(provider, parentId)
        }
        return map
    }

    @Throws(Exception::class)
    fun getParentFolderList(provider: HuaweiYunProvider, id: String?): List<String> {
        val folderList = ArrayList<String>()
        var parentId = id
        // The walk stops at a blank id or at "root", so the root's own name never enters the list.
        while (StringUtils.isNotBlank(parentId) && !StringUtils.equals(parentId, "root")) {
            // A stored record is used first. A record without a name still moves the walk on
            // through its parentId.
            val fileInfo = provider.cloudStorageRecordProvider.queryFileInfo(parentId)
            if (fileInfo != null) {
                val name = fileInfo.name
                if (name != null) {
                    folderList.add(name)
                }
                parentId = fileInfo.parentId
                continue
            }
            // parentId is non-null here because the loop condition checked isNotBlank.
            var thisFile = getCachedFile(provider.accountId, parentId!!)
            if (thisFile == null) {
                thisFile = HuaweiYunFetchFileInfoRequest(provider, parentId).execute()
            }
            // Stored again on every visit, whether it came from the cache or from the network.
            putCachedFile(provider.accountId, parentId, thisFile)
            folderList.add(thisFile.fileName)
            // An empty parentFolder list gives null and ends the walk.
            parentId = thisFile.parentFolder.firstOrNull()
        }
        return folderList
    }

    /**
     * null or "" becomes "root"; any other id passes through.
     */
    fun normalizeToCloudParentId(parentId: String?): String {
        return if (StringUtils.isEmpty(parentId)) "root" else parentId!!
    }

    /**
     * The reverse of normalizeToCloudParentId: "root" becomes null, and everything else, null
     * included, is returned unchanged.
     */
    fun normalizeToDBParentId(parentId: String?): String? {
        return if (StringUtils.equals(parentId, "root")) null else parentId
    }
}
