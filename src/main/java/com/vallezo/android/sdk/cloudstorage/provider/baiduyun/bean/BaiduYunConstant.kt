/*
 * Holds the fixed request keys, flag values, query limits and error codes used when building Baidu
 * Yun requests and reading their responses; the numeric codes here are compared directly against
 * response fields such as isdir, category and errno.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

object BaiduYunConstant {
    const val PATH = "path"
    const val SIZE = "size"
    const val SYNC = 0
    const val ASYNC = 2
    const val UPLOAD_ID = "uploadid"
    const val IS_DIR = "isdir"
    const val RTYPE = "rtype"
    const val LIST = "list"
    const val BLOCK_LIST = "block_list"
    const val UPLOAD = "upload"
    const val CREATE = "create"
    const val FILE = "file"
    const val FILE_METAS = "filemetas"
    const val PRE_CREATE = "precreate"
    const val TMP_FILE = "tmpfile"
    const val SEARCH = "search"
    /**
     * Compared against the isdir field of a file entry.
     */
    const val TYPE_FILE = 0
    const val TYPE_DIR = 1
    /**
     * Category codes 1 to 7 match the branches of BaiduYunFileInfo.getMediaCategory.
     */
    const val VIDEO_CATEGORY = 1
    const val AUDIO_CATEGORY = 2
    const val IMAGE_CATEGORY = 3
    const val DOCUMENT_CATEGORY = 4
    const val APK_CATEGORY = 5
    const val UNKNOWN_CATEGORY = 6
    const val TORRENT_CATEGORY = 7
    const val FILE_MANAGER = "filemanager"
    const val OPERATION_COPY = "copy"
    const val OPERATION_MOVE = "move"
    const val OPERATION_DELETE = "delete"
    const val OPERATION_RENAME = "rename"
    const val AUTO_INIT = "autoinit"
    const val LIST_ALL = "listall"
    const val CREATE_FOLDER_RETRY_COUNT = 3
    const val JUSTIFY = 1
    const val ORDER_ASC = 0
    const val ORDER_DESC = 1
    const val QUERY_MAX_LIMIT = 1000
    const val QUERY_FOLDER_MAX_LIMIT = 200
    const val CREATE_FILE_STRATEGY_CONFLICT = 0
    const val CREATE_FILE_STRATEGY_PATH_RENAME = 1
    const val CREATE_FILE_STRATEGY_PATH_BLOCKLIST_RENAME = 2
    const val CREATE_FILE_STRATEGY_OVERRIDE = 3
    /**
     * These four negative errno values are translated by
     * BaiduYunFileResponseBody.mapToStandardError, for example -10 becomes 1002.
     */
    const val CLOUD_STORAGE_CAPACITY_FULL = -10
    const val FILE_OR_FOLDER_NAME_ERROR = -7
    const val FILE_OR_FOLDER_EXIST = -8
    const val AUTHENTICATION_FAIL = -6
    /**
     * Treated as an expired token together with AUTHENTICATION_FAIL by
     * BaiduYunFileResponseBody.isTokenExpired.
     */
    const val ERRNO_TOKEN_INVALID = 31045
    const val UINFO = "uinfo"
}
