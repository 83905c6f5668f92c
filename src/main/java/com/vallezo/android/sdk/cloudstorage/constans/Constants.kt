/*
 * Collects the app-name identifiers for each supported cloud service, and the JSON field names
 * used with the Aliyun Drive, Baidu, Huawei and YNote APIs. It also holds the net-disk name and
 * directory and the size-unit factors. Nearly all members are compile-time constants. The
 * exception is NETDISK_PATH, a nullable File read from SupportAppName when the object initializes,
 * so the object reaches into that class the first time it is used.
 */
package com.vallezo.android.sdk.cloudstorage.constans

import com.vallezo.android.sdk.data.config.cloudnote.SupportAppName
import java.io.File

object Constants {

    /**
     * Because it is const false, any check of it always yields false at compile time.
     */
    const val ONYX_NET_DISK_FEATURE_ENABLED = false

    const val UNKNOWN = "unknown"

    // appName
    const val EVER_NOTE = "evernote"
    /**
     * Plain string identifiers, one per service; YNote keeps a mixed-case constant name but has a
     * lower-case value.
     */
    const val ONE_NOTE = "onenote"
    const val ONE_DRIVE = "onedrive"
    const val GOOGLE_DRIVE = "googledrive"
    const val BAIDU_YUN = "baidu_yun"
    const val ALI_YUN = "ali_yun"
    const val DROP_BOX = "dropbox"
    const val WEBDAV = "webdav"
    const val ONYX = "onyx"
    const val YNote = "youdao"
    const val NUT_STORE = "nut_store"
    const val HUAWEI_YUN = "huawei_yun"

    // Aliyun Drive
    const val ALI_YUN_TO_PARENT_FILE_ID = "to_parent_file_id"
    const val ALI_YUN_ASYNC_TASK_ID = "async_task_id"
    const val ALI_YUN_FILE_ID = "file_id"
    const val ALI_YUN_EXPIRES_IN = "expires_in"
    const val ALI_YUN_REFRESH_TOKEN = "refresh_token"
    const val ALI_YUN_ACCESS_TOKEN = "access_token"
    const val ALI_YUN_DEFAULT_DRIVE_ID = "default_drive_id"
    const val ALI_YUN_NICK_NAME = "nick_name"
    const val ALI_YUN_USER_ID = "user_id"
    const val ALI_YUN_NEXT_MARKER = "next_marker"
    const val ALI_YUN_PARENT_FILE_ID = "parent_file_id"
    const val ALI_YUN_DRIVE_ID = "drive_id"
    const val ALI_YUN_CHECK_NAME_MODE = "check_name_mode"
    const val ALI_YUN_FILE_PATH = "file_path"
    const val ALI_YUN_CONTENT_TYPE = "content_type"
    const val ALI_YUN_CREATED_AT = "created_at"
    const val ALI_YUN_TOKEN_TYPE = "token_type"
    const val ALI_YUN_UPLOAD_ID = "upload_id"
    const val ALI_YUN_EXPIRE_SEC = "expire_sec"
    const val ALI_YUN_UPLOAD_URL = "upload_url"
    const val ALI_YUN_UPDATED_AT = "updated_at"
    const val ALI_YUN_CONTENT_HASH = "content_hash"
    const val ALI_YUN_FILE_EXTENSION = "file_extension"
    const val ALI_YUN_PART_NUMBER = "part_number"
    const val ALI_YUN_NEW_NAME = "new_name"
    const val ALI_YUN_ORDER_BY = "order_by"
    const val ALI_YUN_ORDER_DIRECTION = "order_direction"
    const val ALI_YUN_PART_SIZE = "part_size"
    const val ALI_YUN_PART_INFO_LIST = "part_info_list"

    // ali oss
    const val OSS_QUERY_MAX_KEYS = 1000

    // baidu_yun
    const val BAIDUYUN_ACCESS_TOKEN = "access_token"
    const val BAIDUYUN_FS_ID = "fs_id"
    const val BAIDUYUN_VIP_TYPE = "vip_type"
    const val BAIDUYUN_NETDISK_NAME = "netdisk_name"
    const val BAIDUYUN_AVATAR_URL = "avatar_url"
    const val BAIDUYUN_SERVER_FILENAME = "server_filename"
    const val BAIDUYUN_LOCAL_MTIME = "local_mtime"
    const val BAIDUYUN_LOCAL_CTIME = "local_ctime"
    const val BAIDUYUN_SERVER_MTIME = "server_mtime"
    const val BAIDUYUN_SERVER_CTIME = "server_ctime"
    const val BAIDUYUN_RETURN_TYPE = "return_type"
    const val BAIDUYUN_BLOCK_LIST = "block_list"
    const val BAIDUYUN_BAIDU_NAME = "baidu_name"

    // huawei_yun
    const val HUAWEI_YUN_REFRESH_TOKEN = "refresh_token"
    const val HUAWEI_YUN_ACCESS_TOKEN = "access_token"
    const val HUAWEI_YUN_TOKEN_TYPE = "token_type"
    const val HUAWEI_YUN_ID_TOKEN = "id_token"
    const val HUAWEI_YUN_EXPIRES_IN = "expires_in"
    const val HUAWEI_YUN_SUB_ERROR = "sub_error"
    const val HUAWEI_YUN_ERROR_DESCRIPTION = "error_description"

    // YNote
    const val Y_NOTE_CREATE_TIME = "create_time"
    const val Y_NOTE_MODIFY_TIME = "modify_time"
    const val Y_NOTE_NOTES_NUM = "notes_num"

    // Operation Data
    const val OPERATION_DATA_NEW_NAME = "newname"

    //onyx netdisk path
    val NETDISK_NAME = "NetDisk"
    /**
     * Nullable and not const, because it is copied from SupportAppName at object initialization,
     * so callers must handle null.
     */
    val NETDISK_PATH: File? = SupportAppName.NETDISK_PATH

    // unit conversion
    const val ACTUAL_SIZE_FORMAT_BASE = 1024
    /**
     * Binary units: ACTUAL_MB is 1024 * 1024 = 1,048,576 and is a Long. A product such as 3000 *
     * ACTUAL_MB = 3,145,728,000 is therefore computed in Long and does not overflow Int's limit of
     * 2,147,483,647.
     */
    const val ACTUAL_MB = 1024L * ACTUAL_SIZE_FORMAT_BASE
}
