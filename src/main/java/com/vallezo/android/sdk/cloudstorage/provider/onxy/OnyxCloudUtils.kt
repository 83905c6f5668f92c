/*
 * Turns Alibaba OSS listing entries and object metadata into CloudFileBean records, builds full
 * object keys under a per-user netdisk folder, sorts listings and copies objects inside the
 * bucket. Keys have the form user id, then the lowercased netdisk name, then a relative path.
 * getCompleteCloudPrefix builds a full key from a relative path, and getCloudFilePath turns a full
 * key back into a relative path. An object whose size is zero or less counts as a directory
 * throughout. copySmallFile copies an object and then reads back the copy's metadata, adding
 * "path" and "src" headers that toCloudFile(ObjectMetadata) later reads.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.replaceLast
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.ComparatorUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.cloudstorage.constans.Constants
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.oss.GetListObjectBean
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

import java.io.File

import onyx.org.apache.commons.io.FileExistsException
import onyx.org.apache.commons.io.FilenameUtils

object OnyxCloudUtils {

    /**
     * getHeaderAppendPosition reads this header to find the offset at which the next append must
     * start.
     */
    const val OSS_HEADER_APPEND_POSITION = "x-oss-next-append-position"

    fun isDirectory(summary: OSSObjectSummary): Boolean {
        // A size of zero counts as a directory, so an empty plain file is also reported as a
        // directory here.
        return summary.size <= 0
    }

    /**
     * When origin is set, the record is looked up by origin. Otherwise it is looked up by the
     * local path built from the provider's parent and path, and path must then be non-null or !!
     * throws. A missing record yields false.
     */
    fun isDirectory(cloudStorageRecordProvider: CloudStorageRecordProvider, operationData: CloudFileOperation.OperationData): Boolean {
        return if (operationData.origin?.isNotBlank() == true) {
            cloudStorageRecordProvider.queryFileInfo(operationData.origin)?.dir ?: false
        } else {
            cloudStorageRecordProvider.queryFileInfoByLocalPath(
                    cloudStorageRecordProvider.getCloudFileLocalPath(
                            cloudStorageRecordProvider.parent, operationData.path!!
                    )
            )?.dir ?: false
        }
    }

    fun toCloudFile(cloudStorageRecordProvider: CloudStorageRecordProvider, fileInfo: ObjectMetadata): CloudFileBean {
        // The key comes from the "path" header that setCloudPath writes, not from the object
        // itself; if that header is absent, toString yields the text "null".
        val path = fileInfo.getRawMetadata()["path"].toString()
        val cloudPath = getCloudFilePath(path)
        val name = FilenameUtils.getName(cloudPath)
        val md5 = trimETagQuotes(fileInfo.eTag)
        return CloudFileBean.create(Provider.ONYX_NOTE).apply {
            cloudFilePath = cloudPath
            localFilePath = cloudStorageRecordProvider.getCloudFileLocalPath(cloudStorageRecordProvider.parent, cloudPath)
            this.md5 = md5
            // The hash is taken over the full key including the user id, so the same relative path
            // under two users gives different ids; a null hash becomes the empty string.
            uniqueId = FileUtils.computeMD5(path) ?: ""
            dir = fileInfo.contentLength <= 0
            this.name = name
            this.size = fileInfo.contentLength
            // Both timestamps take the object's last-modified time.
            createdAt = fileInfo.lastModified.time
            updatedAt = fileInfo.lastModified.time
            this.mediaCategory = resolveMediaCategory(cloudPath)
        }
    }

    /**
     * Same mapping as the metadata overload, but the key and size come straight from the listing
     * entry.
     */
    fun toCloudFile(cloudStorageRecordProvider: CloudStorageRecordProvider, fileInfo: OSSObjectSummary): CloudFileBean {
        val cloudPath = getCloudFilePath(fileInfo.key)
        val name = FilenameUtils.getName(cloudPath)
        val md5 = trimETagQuotes(fileInfo.eTag)
        return CloudFileBean.create(Provider.ONYX_NOTE).apply {
            cloudFilePath = cloudPath
            localFilePath = cloudStorageRecordProvider.getCloudFileLocalPath(cloudStorageRecordProvider.parent, cloudPath)
            this.md5 = md5
            uniqueId = FileUtils.computeMD5(fileInfo.key) ?: ""
            dir = fileInfo.size <= 0
            this.name = name
            this.size = fileInfo.size
            createdAt = fileInfo.lastModified.time
            updatedAt = fileInfo.lastModified.time
            this.mediaCategory = resolveMediaCategory(cloudPath)
        }
    }

    fun compareByName(sortOrder: SortOrder, lhs: OSSObjectSummary, rhs: OSSObjectSummary): Int {
        // The directory flag is always compared with SortOrder.Desc, so how directories group
        // against files does not follow sortOrder; only ties are ordered by key in sortOrder.
        val cmp = ComparatorUtils.booleanComparator(isDirectory(lhs), isDirectory(rhs), SortOrder.Desc)
        return if (cmp == 0) ComparatorUtils.stringComparator(lhs.key, rhs.key, sortOrder) else cmp
    }

    fun compareBySize(sortOrder: SortOrder, lhs: OSSObjectSummary, rhs: OSSObjectSummary): Int {
        val cmp = ComparatorUtils.booleanComparator(isDirectory(lhs), isDirectory(rhs), SortOrder.Desc)
        return if (cmp == 0) ComparatorUtils.longComparator(lhs.size, rhs.size, sortOrder) else cmp
    }

    fun compareByLastModified(sortOrder: SortOrder, lhs: OSSObjectSummary, rhs: OSSObjectSummary): Int {
        val cmp = ComparatorUtils.booleanComparator(isDirectory(lhs), isDirectory(rhs), SortOrder.Desc)
        return if (cmp == 0) ComparatorUtils.longComparator(lhs.lastModified.time, rhs.lastModified.time, sortOrder) else cmp
    }

    fun appendFileSeparator(path: String?): String? {
        // Null or empty input gives the bare separator; otherwise concat with an empty name adds a
        // trailing separator, e.g. "docs" becomes "docs/".
        return if (path.isNullOrEmpty()) File.separator else FilenameUtils.concat(path, "")
    }

    @Throws(Exception::class)
    fun copySmallFile(cloudStorageRecordProvider: CloudStorageRecordProvider, ossManager: RxOSSManager, operationData: CloudFileOperation.OperationData, checkExist: Boolean): ObjectMetadata {
        // operationData.path is relative, so it is expanded to the full key under the current sync
        // user.
        var path = getCompleteCloudPrefix(operationData.path)
        var parent = FileUtils.getParent(path)
        // With no dest, the copy lands next to the source under newName, which amounts to a
        // rename-style copy in the same folder.
        var dest = FilenameUtils.concat(if (operationData.dest != null) getCompleteCloudPrefix(operationData.dest) else parent, operationData.newName)
        // Directory marker keys end in a separator, so both keys get one, e.g.
        // "<user>/<netdisk>/docs" becomes "<user>/<netdisk>/docs/".
        if (isDirectory(cloudStorageRecordProvider, operationData)) {
            path = FilenameUtils.concat(path, "")
            dest = FilenameUtils.concat(dest, "")
        }
        Debug.d(this.javaClass, JSONUtils.toJson(operationData) + "\r\n" + path + " copy to " + dest)
        // Checked before copying so an existing target is never overwritten when checkExist is
        // true.
        if (checkExist && ossManager.doesObjectExist(dest)) {
            throw FileExistsException()
        }
        ossManager.copySmallFile(path, dest)
        // Heads the new object so the returned metadata describes the copy; the "path" header is
        // then set to dest and the "src" header to the source key.
        val metadata = ossManager.syncHeadObject(GetObjectBean(dest)).metadata
        setCloudPath(metadata, dest)
        metadata.setHeader("src", path)
        return metadata
    }

    fun resolveMediaCategory(name: String): MediaCategory {
        val extension = FilenameUtils.getExtension(name)
        if (extension.isNullOrEmpty()) {
            return MediaCategory.Unknown
        }
        val mimeType = FileExtensionUtils.mimeType(extension)
        // Audio and video are judged from the MIME type but images from the file name; any
        // extension that matches none of them counts as Document.
        return when {
            FileExtensionUtils.isAudio(mimeType) -> MediaCategory.Audio
            FileExtensionUtils.isVideoType(mimeType) -> MediaCategory.Video
            FileExtensionUtils.isImageFile(name) -> MediaCategory.Image
            else -> MediaCategory.Document
        }
    }

    fun trimETagQuotes(eTag: String): String {
        // Quotes are stripped only when the tag both starts and ends with one, and then every
        // quote character is removed, including any inside.
        return if (eTag.startsWith("\"") && eTag.endsWith("\"")) {
            eTag.replace("\"".toRegex(), "")
        } else {
            eTag
        }
    }

    fun getBaseListObjectBean(prefix: String?): GetListObjectBean {
        // The relative prefix is expanded to a full key before the request is built.
        val cloudPrefix = getCompleteCloudPrefix(prefix)
        return GetListObjectBean(cloudPrefix, null, 1000)
    }

    // <user id>/<netdisk name>/<path>
    fun getCloudFilePath(objectKey: String): String {
        // Example: the key "42/<netdisk>/docs/" has the "<netdisk>/" part and everything before it
        // cut off, giving "docs/", and replaceLast then acts on the last separator. If the folder
        // name is absent, indexOf returns -1 and the cut starts one character short of that name's
        // length.
        val netdiskDir = Constants.NETDISK_NAME.lowercase() + File.separator
        var index = objectKey.indexOf(netdiskDir) + netdiskDir.length
        return objectKey.substring(index).replaceLast(File.separator, "")
    }

    fun getCompleteCloudPrefix(partPrefix: String?): String {
        // A null or empty partPrefix returns the user's netdisk root itself.
        val basePath = getOssNetDiskDirPath(AccountDataBundle.getSyncUserId())
        if (partPrefix.isNullOrEmpty()) {
            return basePath
        }
        return FilenameUtils.concat(basePath, partPrefix)
    }

    fun getHeaderAppendPosition(metadata: ObjectMetadata): Long {
        // If the header is missing, the string "null" is passed to MathUtils.parseLong.
        var pos = metadata.getRawMetadata()[OSS_HEADER_APPEND_POSITION].toString()
        return MathUtils.parseLong(pos)
    }

    fun getOssNetDiskDirPath(userId: String?): String {
        // String concatenation turns a null userId into the text "null".
        return userId + File.separator + Constants.NETDISK_NAME.lowercase()
    }

    fun isCurrentDir(objectSummary: OSSObjectSummary, currentDir: String?): Boolean {
        // Only a size-zero entry can be the listed directory's own marker.
        if (objectSummary.size > 0) {
            return false
        }
        val cloudPath = getCloudFilePath(objectSummary.key)
        // Matches when the relative path equals currentDir or is the lone separator, which marks
        // the root.
        return currentDir == cloudPath || cloudPath == File.separator
    }

    fun removeCurrentObject(list: MutableList<OSSObjectSummary>, currentDir: String?): MutableList<OSSObjectSummary> {
        if (list.isNonBlank()) {
            // Only the first entry is checked, because the directory's own marker key sorts first
            // in the lexicographic listing.
            if (isCurrentDir(list.first(), currentDir)) {
                list.removeAt(0)
            }
        }
        return list
    }

    fun setCloudPath(metadata: ObjectMetadata, cloudPath: String?): ObjectMetadata {
        metadata.setHeader("path", cloudPath)
        return metadata
    }

    fun sort(list: MutableList<OSSObjectSummary>?, sortBy: SortBy, sortOrder: SortOrder) {
        // A null or empty list is left untouched; otherwise the list is sorted in place.
        if (list == null || list.isEmpty()) {
            return
        }
        // Any sortBy other than Name or Size falls through to last-modified order.
        when (sortBy) {
            SortBy.Name -> list.sortWith { lhs, rhs ->
                compareByName(sortOrder, lhs, rhs)
            }
            SortBy.Size -> list.sortWith { lhs, rhs ->
                compareBySize(sortOrder, lhs, rhs)
            }
            else -> list.sortWith { lhs, rhs ->
                compareByLastModified(sortOrder, lhs, rhs)
            }
        }
    }

    /**
     * Builds a new list in the same order as objectList, leaving the input unchanged.
     */
    fun toCloudFiles(cloudStorageRecordProvider: CloudStorageRecordProvider, objectList: MutableList<OSSObjectSummary>): MutableList<CloudFileBean> {
        var list = mutableListOf<CloudFileBean>()
        for (file in objectList) {
            list.safeAdd(toCloudFile(cloudStorageRecordProvider, file))
        }
        return list
    }
}
