/*
 * Holds one drive item as parsed from JSON by fastjson2 and turns it into CloudFileBean records.
 * The nested File, Folder and Parent objects carry the item's file facet, folder facet and
 * location. getCloudFilePath joins the parent's decoded path with the item name, and toCloudFile
 * uses that path to fill a CloudFileBean and look up its local path from the record provider.
 * sortByFolder moves folders ahead of files before conversion. Getters marked deserialize=false
 * and serialize=false stay out of JSON binding.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import java.net.URLDecoder
import java.util.Date

class OneDriverFileInfo : Serializable {

    var id: String? = null
    var createdDateTime: Date? = null
    var lastModifiedDateTime: Date? = null
    var name: String? = null
    var size: Long = 0
    var cTag: String? = null
    var file: File? = null
    var folder: Folder? = null
    var parentReference:Parent? = null

    @JSONField(alternateNames = arrayOf("@microsoft.graph.downloadUrl"))
    var link: String? = null


    @JSONField(deserialize = false, serialize = false)
    fun getCloudFilePath(): String? {
        // With no parentReference the path is just the name.
        var cloudFilePath = name
        if (parentReference != null) {
            // Example: parent path "/drive/root:/My%20Docs" decodes to "/drive/root:/My Docs",
            // which gives "/My Docs", so "a.txt" becomes "/My Docs/a.txt". A parent of
            // "/drive/root:" leaves an empty string and falls back to "/", giving "/a.txt".
            val cloudPath = StringUtils.substringAfter(parentReference!!.getDecodedPath(), "/drive/root:")
            cloudFilePath = FilenameUtils.concat(if (cloudPath.isNullOrEmpty()) "/" else cloudPath, name)
        }
        return cloudFilePath
    }

    @JSONField(deserialize = false, serialize = false)
    fun getMediaCategory(): MediaCategory {
        // The folder test comes first, so an item with both facets reports Unknown.
        if (!isFolder() && isFile()) {
                return file!!.getMediaCategory()
        }
        return MediaCategory.Unknown
    }

    @JSONField(deserialize = false, serialize = false)
    fun isFile(): Boolean {
        return file != null
    }

    @JSONField(deserialize = false, serialize = false)
    fun isFolder(): Boolean {
        return folder != null
    }

    override fun toString(): String {
        return "OneDriverFileInfo{" +
                "id='" + id + '\'' +
                ", createdDateTime=" + createdDateTime +
                ", lastModifiedDateTime=" + lastModifiedDateTime +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", cTag='" + cTag + '\'' +
                ", file=" + file +
                ", folder=" + folder +
                ", link='" + link + '\'' +
                '}'
    }

    class Folder : Serializable {
        var childCount: Long = 0
    }

    class File : Serializable {
        var hashes: Map<String, String>? = null
        var mimeType: String? = null


        @JSONField(deserialize = false, serialize = false)
        fun getMediaCategory(): MediaCategory {
            val mimeType = this.mimeType
            // Only MIME types starting with "image/" map to Image; any other type maps to Unknown.
            if (mimeType.safelyGetStr().startsWith("image/")) {
                return MediaCategory.Image
            }
            return MediaCategory.Unknown
        }
    }

    class Parent {
        var driveId: String? = null
        var driveType: String? = null
        var id: String? = null
        var name: String? = null
        var path: String? = null
        @JSONField(deserialize = false, serialize = false)
        fun getDecodedPath():String?{
            // Null or empty paths come back unchanged.
            if (path.isNullOrEmpty()){
                return path
            }
            // Decodes percent escapes, and URLDecoder also turns '+' into a space.
            return URLDecoder.decode(path,"UTF-8")
        }
    }

    companion object {
        // Desc puts entries with the flag set first, any other order puts them last.
        fun compareFlags(lhs: Boolean, rhs: Boolean, ascOrder: SortOrder): Int {
            when (ascOrder) {
                SortOrder.Desc -> {
                    // Example: Desc with lhs=true and rhs=false returns -1, so lhs sorts first.
                    // Equal flags return 0.
                    if (lhs != rhs) return if (rhs) 1 else -1
                }
                else -> {
                    if (lhs != rhs) return if (lhs) 1 else -1
                }
            }
            return 0

        }

        fun sortByFolder(list: MutableList<OneDriverFileInfo>): List<OneDriverFileInfo> {
            // Sorts the given list in place, and the same list is returned. The sort is stable, so
            // folders come first and each group keeps its incoming order.
            list.sortWith { o, o1 ->
                compareFlags(o.isFolder(), o1.isFolder(), SortOrder.Desc)
            }
            return list
        }


        fun toCloudFile(cloudStorageRecordProvider: CloudStorageRecordProvider, file: OneDriverFileInfo, accountId: String): CloudFileBean {
            val oneDrivePath = file.getCloudFilePath()
            val cloudFile = CloudFileBean.create(Provider.ONE_DRIVE)
            cloudFile.uniqueId = file.id ?: ""
            cloudFile.dir = file.isFolder()
            cloudFile.name = file.name
            cloudFile.cloudFilePath = oneDrivePath
            // The local path is derived from the provider's parent and the cloud path built above.
            cloudFile.localFilePath = cloudStorageRecordProvider.getCloudFileLocalPath(cloudStorageRecordProvider.parent, oneDrivePath!!)
            cloudFile.accountId = accountId
            cloudFile.md5 = file.cTag
            cloudFile.size = file.size
            cloudFile.mediaCategory = file.getMediaCategory()
            // A missing timestamp becomes 0 rather than null.
            cloudFile.updatedAt = file.lastModifiedDateTime?.time ?: 0
            cloudFile.createdAt = file.createdDateTime?.time ?: 0
            return cloudFile
        }

        /**
         * Converts each item in input order into a new list, and the input list is not changed.
         */
        fun toCloudFiles(cloudStorageRecordProvider: CloudStorageRecordProvider, fileList: List<OneDriverFileInfo>, accountId: String): MutableList<CloudFileBean> {
            val cloudFileList = ArrayList<CloudFileBean>()
            for (file in fileList) {
                cloudFileList.safeAdd(toCloudFile(cloudStorageRecordProvider, file, accountId))
            }
            return cloudFileList
        }
    }

}
