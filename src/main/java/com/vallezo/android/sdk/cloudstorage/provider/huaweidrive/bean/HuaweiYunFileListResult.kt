/*
 * Models one page of a drive file listing: a category, the files and a cursor for the next page,
 * with defaults so any absent field reads as empty, false or zero. Each File carries one entry's
 * metadata, and its companion maps a File to a MediaCategory using its suffix and mime type.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory

class HuaweiYunFileListResult(val category: String = "",
                           val files: List<File> = ArrayList(),
                           val nextCursor:String = "",
                              ) {
    class File(
        val category: String = "",
        val containers: List<String> = ArrayList(),
        val createdTime: String = "",
        val description: String = "",
        val directlyRecycled: Boolean = false,
        val editedByMe: Boolean = false,
        val editedByMeTime: String = "",
        val editedTime: String = "",
        val existThumbnail: Boolean = false,
        val favorite: Boolean = false,
        val fileName: String = "",
        val hasShared: Boolean = false,
        val iconDownloadLink: String = "",
        val id: String = "",
        val mimeType: String = "",
        val ownedByMe: Boolean = false,
        val parentFolder: List<String> = ArrayList(),
        val permissionIds: List<String> = ArrayList(),
        val recycled: Boolean = false,
        val version: Int = 0,
        val viewedByMe: Boolean = false,
        val writerHasCopyPermission: Boolean = false,
        val writersHasSharePermission: Boolean = false,
        val size:Long = 0L,
        val fullFileSuffix: String = "") {
        companion object{
            /**
             * Mime type string that marks a folder entry.
             */
            const val FOLDER = "application/vnd.huawei-apps.folder"
            /**
             * The checks run in order and each match overwrites the last, so later categories win:
             * a suffix that counts as both image and office gives Document, and audio beats video.
             * A mimeType starting with text/plain gives Document whatever the suffix is. If
             * nothing matches, the result stays Unknown.
             */
            fun getMediaCategory(file: File): MediaCategory {
                var mediaCategory = MediaCategory.Unknown
                if (FileExtensionUtils.isImageFile(file.fullFileSuffix)){
                    mediaCategory = MediaCategory.Image
                }
                if (FileExtensionUtils.isVideoType(file.fullFileSuffix)){
                    mediaCategory = MediaCategory.Video
                }
                if (FileExtensionUtils.isAudio(file.fullFileSuffix)){
                    mediaCategory = MediaCategory.Audio
                }
                if (FileExtensionUtils.isOffice(file.fullFileSuffix) || file.mimeType.startsWith("text/plain")){
                    mediaCategory = MediaCategory.Document
                }
                return mediaCategory
            }
        }
    }
}
