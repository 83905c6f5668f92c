/*
 * Describes one cloud-synced file or folder and keeps it in step with its local copy. A bean is
 * built from a local path: the provider is inferred from the path, the cloud path is derived from
 * it, and size and MD5 are read from disk for regular files. The change checks compare that stored
 * size against the file on disk. Copies are made either through a JSON round trip or by
 * overwriting every field from another bean.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 *
 *<p>云端文件对象</p>
 */
class CloudFileBean(
    /** 云文件唯一标识Id */
    var documentId: String? = null,
    var parentId: String? = null,
    var localFilePath: String? = null,
    var cloudFilePath: String? = null,
    var md5: String? = null,
    var dir: Boolean = false,
    var size: Long = 0L,
    var name: String? = null,
    var syncStatus: com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus = com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus.NEW_FROM_CLOUD,
    var provider: Provider = Provider.BAIDU_YUN,
    var mediaCategory: MediaCategory = MediaCategory.Unknown,
    var thumbnail: String? = null,
    var accountId: String? = null,
    @field:Transient var childFolderCount: Long = 0L,
    @field:Transient var childFileCount: Long = 0L
) : BaseReplicatorModel(), Cloneable {

    /**
     * Copies through JSON serialization and parsing rather than field assignment. The !! makes a
     * null parse result throw instead of returning null.
     */
    override fun clone(): CloudFileBean {
        return JSONUtils.parseObject(JSONUtils.toJSONString(this), CloudFileBean::class.java)!!
    }

    companion object {
        fun create(provider: Provider): CloudFileBean {
            val fileBean = CloudFileBean()
            fileBean.provider = provider
            return fileBean
        }

        /**
         * The provider is chosen from the path before the cloud path is derived. Size and MD5 are
         * filled only for non-directories, so folders keep size 0 and a null md5. The two
         * timestamps come from separate clock reads and may differ slightly.
         */
        fun createFromLocalFile(filePath: String): CloudFileBean {
            val fileBean = create(Provider.getProviderFromPath(filePath))
            fileBean.localFilePath = filePath
            fileBean.dir = FileUtils.isDirectory(File(filePath))
            fileBean.createdAt = System.currentTimeMillis()
            fileBean.updatedAt = System.currentTimeMillis()
            fileBean.name = FilenameUtils.getName(filePath)
            fileBean.syncStatus = com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus.NEW_FROM_LOCAL
            fileBean.cloudFilePath = getCloudFilePath(filePath)
            if (!fileBean.dir) {
                updateFileInfo(fileBean, filePath)
            }
            return fileBean
        }

        /**
         * Strips the provider root, then drops the first remaining segment. With root "/r" and
         * path "/r/x/docs/a.pdf", the remainder is "/x/docs/a.pdf"; the separator search from
         * index 1 finds 2, giving "/docs/a.pdf", which is joined under the provider's cloud
         * folder. If the path lacks the root, substringAfter returns "", so the result is just
         * that folder.
         */
        fun getCloudFilePath(localFilePath: String): String {
            val provider = Provider.getProviderFromPath(localFilePath)
            val path = StringUtils.substringAfter(localFilePath, provider.getProviderRootPath())
            var cloudRelativePath = path
            val index = path.indexOf(File.separator, 1)
            if (index > 0) {
                cloudRelativePath = path.substring(index)
            }
            return com.vallezo.android.sdk.base.utils.FileUtils.combinePath(
                CloudStorageConstants.getCloudOnyxPath(provider),
                cloudRelativePath
            )
        }

        /**
         * Returns without change when the path is missing or is a directory. Otherwise it reads
         * the size and computes an MD5 over the whole file, so large files cost a full read.
         */
        fun updateFileInfo(fileBean: CloudFileBean, filePath: String) {
            val file = File(filePath)
            if (!file.isFile) {
                return
            }
            val size = FileUtils.sizeOf(file)
            val md5 = com.vallezo.android.sdk.base.utils.FileUtils.computeFullMD5Safely(filePath)
            fileBean.size = size
            fileBean.md5 = md5
        }
    }

    /**
     * Excluded from JSON in both directions. True only for a non-directory with a non-blank path
     * whose on-disk size differs from the stored size.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isFileSizeChanged(): Boolean {
        return !dir && !StringUtils.isBlank(localFilePath) &&
                FileUtils.sizeOf(File(localFilePath!!)) != size
    }

    /**
     * Unlike isFileSizeChanged, this also reports true for a missing file and does not exclude
     * directories. The existence test runs first, so the size lookup happens only for an existing
     * path.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isLocalFileChanged(): Boolean {
        return !com.vallezo.android.sdk.base.utils.FileUtils.fileExist(localFilePath) ||
                FileUtils.sizeOf(File(localFilePath!!)) != size
    }

    /**
     * Formats the current on-disk size, not the stored size field. A blank path gives an empty
     * string.
     */
    fun localFileString(): String {
        if (StringUtils.isBlank(localFilePath)) {
            return ""
        }

        return com.vallezo.android.sdk.base.utils.FileUtils.getFileSize(FileUtils.sizeOf(File(localFilePath!!)))
    }

    /**
     * Also copies the inherited identifiers and timestamps, so this instance takes on the other's
     * identity, not only its content.
     */
    fun updateModelField(other: CloudFileBean) {
        uniqueId = other.uniqueId
        user = other.user
        dbId = other.dbId
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        documentId = other.documentId
        parentId = other.parentId
        localFilePath = other.localFilePath
        cloudFilePath = other.cloudFilePath
        md5 = other.md5
        dir = other.dir
        size = other.size
        name = other.name
        syncStatus = other.syncStatus
        provider = other.provider
        mediaCategory = other.mediaCategory
        thumbnail = other.thumbnail
        accountId = other.accountId
        childFolderCount = other.childFolderCount
        childFileCount = other.childFileCount
    }

}
