/*
 * Holds the MediaStore constants used to build content queries: volume names, projections,
 * selection clauses with "?" placeholders, and LIKE patterns that fill those placeholders. The
 * selection strings carry no values. Each "?" must be matched, in order, by one selection argument
 * when the query is run. The path patterns are computed once, when the object is first loaded,
 * from the external storage directory at that moment.
 */
package com.vallezo.android.sdk.transfer.media.data

import android.os.Environment
import android.provider.MediaStore

import com.vallezo.android.sdk.base.utils.FileExtensionUtils

import java.io.File

object MediaStoreConstant {

    const val EXTERNAL_PRIMARY_VOLUME_NAME = "external_primary"
    const val EXTERNAL_VOLUME_NAME = "external"

    const val CATEGORY_APK_SUFFIX_SELECTION_ARGS: String = "%.apk"
    const val CATEGORY_DOCUMENT_IMAGE_FILTER_SELECTION_ARGS: String = "image/%"
    const val CATEGORY_DOCUMENT_VIDEO_FILTER_SELECTION_ARGS: String = "video/%"
    const val CATEGORY_DOCUMENT_AUDIO_FILTER_SELECTION_ARGS: String = "audio/%"
    const val CATEGORY_FONT_SELECTION_ARGS: String = "fonts/%"
    /**
     * Matches the MediaStore _data column, the absolute file path, against one LIKE pattern.
     */
    const val PATH_SELECTION = "_data LIKE ?"
    /**
     * Both bounds are inclusive and take two arguments, lower then upper.
     */
    const val DATE_ADD_BETWEEN_SELECTION = "date_added>=? AND date_added<=? "
    const val DATE_MODIFIED_BETWEEN_SELECTION = "date_modified>=? AND date_modified<=? "
    const val MIME_TYPE_LIKE_SELECTION = "mime_type LIKE ?"
    const val DISPLAYNAME_LIKE_SELECTION = "_display_name LIKE ?"
    const val TITLE_LIKE_SELECTION = "title LIKE ?"
    const val PATH_NO_LIKE_SELECTION = "_data NOT LIKE ?"

    const val DAYS_IN_MONTH = 30
    /**
     * Needs exactly three selection arguments, one for each NOT LIKE, and drops rows with no MIME
     * type.
     */
    const val MIME_TYPE_SELECTION = "mime_type IS NOT NULL " +
            "AND mime_type NOT LIKE ? " +
            "AND mime_type NOT LIKE ? " +
            "AND mime_type NOT LIKE ? "
    val EXTERNAL_ROOT_DIR: String = Environment.getExternalStorageDirectory().absolutePath
    val WIFI_TRANSFER_DIR: String = EXTERNAL_ROOT_DIR + "/WifiTransfer"
    val WIFI_PUSH_DIR: String = EXTERNAL_ROOT_DIR + "/Push"
    /**
     * The five columns read for full listings; queries that only need paths switch to
     * DATA_QUERY_PROJECTION.
     */
    val QUERY_PROJECTION = arrayOf(MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.TITLE,
        MediaStore.Files.FileColumns.DATE_ADDED)
    val DATA_QUERY_PROJECTION = arrayOf(MediaStore.Files.FileColumns.DATA)
    /**
     * Wrapping the directory in % matches it anywhere in _data. For a root of /sdcard this gives
     * %/sdcard/bluetooth%, which also catches files in its subfolders.
     */
    val CATEGORY_BT_SELECTION_ARGS: String = "%" + File(Environment.getExternalStorageDirectory(), "bluetooth").path + "%"
    val CATEGORY_DOWNLOAD_SELECTION_ARGS: String = "%" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "%"
    val CATEGORY_WIFI_PUSH_SELECTION_ARGS: String = "%" + WIFI_PUSH_DIR + "%"
    val CATEGORY_WIFI_TRANSFER_SELECTION_ARGS: String = "%" + WIFI_TRANSFER_DIR + "%"
    /**
     * Uses an empty string instead of null when no MIME type is known for apk.
     */
    val CATEGORY_APK_MIME_TYPE_SELECTION_ARGS: String = FileExtensionUtils.mimeType("apk") ?: ""
}
