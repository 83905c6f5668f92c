/*
 * Helpers for a WebDAV provider: they join server URLs, create the chain of parent folders for a
 * file, check whether a resource exists, turn DavResource listings into CloudFileBean records,
 * sort listings, read stored WebDAV credentials and map SardineException status codes to
 * CloudNoteException. createFolderPath takes the folder names between the provider root and a
 * file's local path, expands them into cumulative paths, and sends one create request per level in
 * that order. toCloudFile is the single conversion used by toCloudFiles and resetFilePath. getSize
 * is shared by that conversion and by the size sort.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import androidx.annotation.WorkerThread

import com.google.common.net.UrlEscapers
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.ComparatorUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavCreateFolderRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.SardineException

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

import java.util.regex.Pattern

object WebDavUtils {

    /**
     * Joins url and relativePath. If the first folder of relativePath already occurs in url,
     * url is cut at its last occurrence so that the folder is not repeated.
     */
    fun combineUrl(url: String, relativePath: String): String {
        var realUrl = url
        var relativePath = relativePath
        if (relativePath.startsWith(File.separator)) {
            relativePath = relativePath.replaceFirst(File.separator, "")
        }
        if (realUrl.endsWith(File.separator)) {
            realUrl = realUrl.substring(0, realUrl.length - 1)
        }
        val startIndex = relativePath.indexOf(File.separator)
        // startIndex must be above 0. A bare file name has no separator, and a path still starting
        // with a separator after the strip gives an empty name, so neither is trimmed.
        val firstFolderName = if (startIndex > 0) relativePath.substring(0, startIndex) else ""
        if (firstFolderName.isEmpty()) {
            return FileUtils.combinePath(realUrl, relativePath)
        }
        val quotedFolderName = Pattern.quote(firstFolderName)
        // The two alternatives only match the folder as a whole segment, either at the end of the
        // url or followed by a separator. So "/notesX" never matches, and quote keeps regex
        // metacharacters in the name literal.
        val pattern = Pattern.compile("${File.separator}${quotedFolderName}$|${File.separator}${quotedFolderName}${File.separator}")
        val matcher = pattern.matcher(realUrl)
        var lastMatchIndex = -1
        while (matcher.find()) {
            lastMatchIndex = matcher.start()
        }
        // A match at index 0 is ignored so the url is never cut down to an empty string.
        if (lastMatchIndex > 0) {
            realUrl = realUrl.substring(0, lastMatchIndex)
        }
        return FileUtils.combinePath(realUrl, relativePath)
    }

    @WorkerThread
    @Throws(Exception::class)
    fun createFolderPath(client: WebDavClient, fileBean: CloudFileBean): DavResource? {
        // Holds the result of the deepest create request. It stays null when the file has no
        // parent folders below the first level.
        var lastCreate: DavResource? = null
        val folder = getParentFolderNames(fileBean)
        if (folder.isEmpty()) {
            return null
        }
        // Paths go shallowest first, so each parent is requested before any child inside it.
        buildCumulativeFolderPaths(fileBean, folder).forEach { folderPath ->
            lastCreate = WebDavCreateFolderRequest(client, folderPath)
                .apply { checkExist = true }
                .execute()
        }
        return lastCreate
    }

    /**
     * Example: ["a", "b", "c"] gives ["a", "a/b", "a/b/c"]. The separator is appended only after
     * an entry is stored, so no entry ends with one. currentFilePath is used only for logging.
     */
    fun buildCumulativeFolderPaths(currentFilePath: CloudFileBean, folderNames: List<String>): List<String> {
        Debug.d(WebDavUtils::class.java, "currentFilePath : cloud : ${currentFilePath.cloudFilePath} local : ${currentFilePath.localFilePath}")
        val folderList: ArrayList<String> = arrayListOf()
        val currentCreateFoldPath = StringBuilder()
        folderNames.indices.forEach { i ->
            currentCreateFoldPath.append(folderNames[i])
            folderList.add(currentCreateFoldPath.toString())
            Debug.d(WebDavUtils::class.java, "currentCreateFoldPath : ${currentCreateFoldPath} needCreateFold : ${currentCreateFoldPath}")
            currentCreateFoldPath.append(File.separator)
        }
        return folderList
    }

    /**
     * Walks up from localFilePath, prepending each parent's name, until the parent equals
     * providerRootPath as an exact string. Example: root "/r" and local "/r/acct/a/b/f.txt"
     * collect [acct, a, b]. removeAt then drops the first level, giving [a, b].
     */
    fun getParentFolderNames(currentFilePath: CloudFileBean): List<String> {
        val providerRootPath = currentFilePath.provider.providerRootPath
        Debug.d(WebDavUtils::class.java, currentFilePath.cloudFilePath)
        // Throws if localFilePath is null.
        var currentLocalPath: File? = File(currentFilePath.localFilePath!!)
        val folderList: ArrayList<String> = arrayListOf()
        while (providerRootPath != currentLocalPath?.parent) {
            currentLocalPath?.parentFile?.name?.let { folderList.add(0, it) }
            Debug.d(WebDavUtils::class.java, "folderName: ${currentLocalPath?.name}")
            currentLocalPath = currentLocalPath?.parentFile
        }
        folderList.removeAt(0)
        return folderList
    }

    // Escapes the characters that are not allowed in a URL fragment.
    fun encodeUrl(url: String): String {
        // Guava's fragment escaper leaves separators unescaped but percent-encodes characters such
        // as spaces, so path structure survives. Any failure returns the input unchanged.
        try {
        val encodedUrl =  UrlEscapers.urlFragmentEscaper().escape(url)
        if(encodedUrl != url) {
                Debug.d(WebDavUtils::class.java, url + " webdav encoded url:" + encodedUrl)
            }
            return encodedUrl
        }catch (e: Exception) {
            e.printStackTrace()
            return url
        }
    }

    @WorkerThread
    @Throws(Exception::class)
    fun exist(client: WebDavClient, url: String?): Boolean {
        return try {
            // Depth 0 asks only for the resource itself, so a non-empty result means it exists.
            client.list(url, 0).firstOrNull() != null
        } catch (throwable: Exception) {
            // Only a 404 means "absent"; every other error, including other HTTP statuses, is
            // rethrown to the caller.
            if (throwable is SardineException && throwable.statusCode == 404) {
                false
            } else {
                throw throwable
            }
        }
    }

    /**
     * Example: ("/a/b/", "/", "") gives "/a/b". A blank suffix or a non-matching ending leaves the
     * value as it is.
     */
    fun replaceSuffix(value: String?, suffix: String, replaceTo: String?): String {
        var src = safelyGetStr(value)
        if (!suffix.isBlank() && src.endsWith(suffix)) {
            src = src.substring(0, src.length - suffix.length) + safelyGetStr(replaceTo)
        }
        return src
    }

    /**
     * Directories report folderSize and files report contentLength; a missing value counts as 0.
     */
    fun getSize(fileInfo: DavResource): Long {
        return if (fileInfo.isDirectory) {
            fileInfo.folderSize?.toLong() ?: 0
        } else {
            fileInfo.contentLength ?: 0
        }
    }

    fun getWebDavAuthAccount(providerName: String, accountId: String): WebDAVAuthAccount? {
        val account = ProviderAccountModelUtils.queryAccount(providerName, accountId)
        // Returns null when there is no stored account or its credential JSON is empty; otherwise
        // the JSON is parsed into the account type.
        return if (account == null || account.accountCredentialJson.isNullOrEmpty()) {
            null
        } else {
            JSONUtils.parseObject(account.accountCredentialJson, WebDAVAuthAccount::class.java)
        }
    }

    fun logoutAccount(providerName: String, accountId: String): Long {
        return ProviderAccountModelUtils.deleteAccount(providerName, accountId)
    }

    @WorkerThread
    fun resetFilePath(cloudStorageRecordProvider: CloudStorageRecordProvider, parentFolderInfo: DavResource, fileBean: CloudFileBean, accountId: String): CloudFileBean {
        val dir = toCloudFile(cloudStorageRecordProvider, parentFolderInfo, accountId)
        val localFilePath = FilenameUtils.concat(dir.localFilePath, fileBean.name)
        val cloudFilePath = FilenameUtils.concat(dir.cloudFilePath, fileBean.name)
        fileBean.localFilePath = localFilePath
        fileBean.cloudFilePath = cloudFilePath
        // Size and md5 are refreshed from disk only for files that already exist locally.
        // Directories and missing files keep their previous values.
        if (!fileBean.dir) {
            if (FileUtils.fileExist(localFilePath)) {
                fileBean.size = FileUtils.getFileSize(localFilePath).toLong()
                fileBean.md5 = FileUtils.computeFullMD5Safely(localFilePath!!)
            }
        }
        return fileBean
    }

    fun sortListByName(fileList: MutableList<DavResource>, sortOrder: SortOrder) {
        // The directory/file comparison always uses Desc, so the grouping of folders versus files
        // does not flip with sortOrder. Only the order within each group follows it.
        val nameSort: (lhs: DavResource, rhs: DavResource) -> Int = { lhs, rhs ->
            val result = ComparatorUtils.booleanComparator(lhs.isDirectory, rhs.isDirectory, SortOrder.Desc)
            if (result == 0) {
                ComparatorUtils.stringComparator(lhs.name, rhs.name, sortOrder)
            } else {
                result
            }
        }
        fileList.sortWith(nameSort)
    }

    fun sortListBySize(fileList: MutableList<DavResource>, sortOrder: SortOrder) {
        val nameSort: (lhs: DavResource, rhs: DavResource) -> Int = { lhs, rhs ->
            val result = ComparatorUtils.booleanComparator(lhs.isDirectory, rhs.isDirectory, SortOrder.Desc)
            if (result == 0) {
                // Sizes come from getSize, so directories compare by folderSize and missing sizes
                // compare as 0.
                ComparatorUtils.longComparator(getSize(lhs), getSize(rhs), sortOrder)
            } else {
                result
            }
        }
        fileList.sortWith(nameSort)
    }

    fun sortListByTime(fileList: MutableList<DavResource>, sortOrder: SortOrder) {
        val nameSort: (lhs: DavResource, rhs: DavResource) -> Int = { lhs, rhs ->
            val result = ComparatorUtils.booleanComparator(lhs.isDirectory, rhs.isDirectory, SortOrder.Desc)
            if (result == 0) {
                // Compares the modified timestamps that the server reported for each resource.
                ComparatorUtils.dateComparator(lhs.modified, rhs.modified, sortOrder)
            } else {
                result
            }
        }
        fileList.sortWith(nameSort)
    }

    fun toCloudFile(cloudStorageRecordProvider: CloudStorageRecordProvider, fileInfo: DavResource, accountId: String): CloudFileBean {
        Debug.d(
            fileInfo::class.java,
            "fileInfo.getContentType():" + fileInfo.contentType + ",etag:" + fileInfo.etag + ",href:" + fileInfo.href +
                ",modified" + fileInfo.modified + ",path:" + fileInfo.path
        )
        var cloudFilePath = fileInfo.path
        // Directory paths from the server can end with a separator. Stripping it makes "a/" and
        // "a" give the same cloudFilePath, and so the same uniqueId hash.
        if (fileInfo.isDirectory) {
            cloudFilePath = replaceSuffix(cloudFilePath, File.separator, "")
        }
        val dir = CloudFileBean.create(cloudStorageRecordProvider.parent.providerType)
        dir.cloudFilePath = cloudFilePath
        dir.localFilePath = cloudStorageRecordProvider.getCloudFileLocalPath(cloudStorageRecordProvider.parent, cloudFilePath)
        dir.accountId = accountId
        // The server etag is stored in the md5 field, so change checks compare etags rather than
        // content hashes for remote entries.
        dir.md5 = fileInfo.etag
        dir.uniqueId = FileUtils.computeMD5(cloudFilePath) ?: ""
        dir.dir = fileInfo.isDirectory
        dir.name = fileInfo.name
        dir.size = getSize(fileInfo)
        // A missing creation or modified date becomes 0.
        dir.createdAt = fileInfo.creation?.time ?: 0L
        dir.updatedAt = fileInfo.modified?.time ?: 0L
        return dir
    }

    /**
     * Converts each resource in list order with toCloudFile; an empty input gives an empty list.
     */
    fun toCloudFiles(cloudStorageRecordProvider: CloudStorageRecordProvider, fileInfoList: List<DavResource>, accountId: String): MutableList<CloudFileBean> {
        val providerFiles = mutableListOf<CloudFileBean>()
        fileInfoList.forEach { fileInfo ->
            providerFiles.add(toCloudFile(cloudStorageRecordProvider, fileInfo, accountId))
        }
        return providerFiles
    }

    @Throws(Exception::class)
    fun webDavErrorToStandard(sardineException: SardineException): CloudNoteException {
        sardineException.printStackTrace()
        return if(sardineException.statusCode == 409){
            CloudNoteException(1001, sardineException.message)
        }else if(sardineException.statusCode == 507){
            CloudNoteException(sardineException.statusCode, sardineException.message)
        } else if(sardineException.statusCode == 401){
            CloudNoteException(sardineException.statusCode, sardineException.message)
        } else if (!sardineException.responsePhrase.isNullOrEmpty() && sardineException.statusCode == 403) {
            CloudNoteException(1003, sardineException.message)
        } else CloudNoteException(2, sardineException.message)
    }
}
