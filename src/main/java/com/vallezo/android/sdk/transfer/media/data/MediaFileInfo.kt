/*
 * Describes one media file by id, path, times, MIME type, title and thumbnail, compared by id
 * alone.
 */
package com.vallezo.android.sdk.transfer.media.data

class MediaFileInfo {
    var id: Int = -1
    var filePath: String = ""
    var addTime: Long = -1
    var modifiedTime: Long = -1
    var mimeType: String = ""
    var title: String = ""
    var thumbnail: String = ""

    /**
     * Only id is compared, so two instances left at the default id of -1 are equal whatever their
     * other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return other is MediaFileInfo && id == other.id
    }
}
