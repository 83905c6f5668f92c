/*
 * Shared constants for the cloud layer: base hosts and API roots, header and parameter key names,
 * OkHttp timeouts, retry limits and JSON field tags. USE_DEV_HOST is the only mutable field.
 * Because it is a JvmField, Java reads and writes it directly, with no accessor.
 */
package com.vallezo.android.sdk.data.common.cloud

import com.vallezo.android.sdk.data.cluster.model.ClusterHost

object Constant {
    @JvmField
    var USE_DEV_HOST = false
    /**
     * This is a plain val rather than a const because it reads its value from ClusterHost when the
     * object is set up.
     */
    val DEV_CONTENT_HOST_BASE = ClusterHost.DEFAULT_CHINESE_TEST_HOST
    const val EN_CLOUD_DATA_HOST_BASE = "http://en-data.cloud.example"
    const val CN_CLOUD_DATA_HOST_BASE = "http://cn-data.cloud.example"
    const val OPEN_WEIXIN_HOST_BASE = "https://open.weixin.qq.com"
    /**
     * Built when the object is set up, by adding "/api/1/" to the dev content host.
     */
    val DEV_CONTENT_API_BASE = DEV_CONTENT_HOST_BASE + "/api/1/"
    const val STATISTICS_API_BASE = "http://192.168.11.111/api/1/"
    const val CN_ONYX_API_BASE = "http://cn-data.cloud.example/api/1/"
    const val CN_ONYX_HOST_BASE = "http://cn-data.cloud.example"

    const val TAG_USER_ID = "userId"
    const val TAG_CLIENT_ID = "clientId"
    const val TAG_AUTHORIZATION = "authorization"
    const val TAG_APK_VERSION = "versionCode"
    const val TAG_CHANNEL = "channel"
    const val TAG_LANG = "language"
    const val TAG_DEVICE_ID = "deviceId"
    /**
     * An HTTP 401 status is the code treated as an invalid token.
     */
    const val TOKEN_INVALID_EXCEPTION = 401
    const val HEADER_SERVER_TIME = "X-Server-Time"
    const val HEADER_CLIENT_TYPE = "client-type"
    const val HEADER_USER_AGENT = "user-agent"
    const val TAG_DEVICE_LANG = "device-lang"
    /**
     * Timeouts are given in seconds. The read timeout for synchronous document conversion is 600,
     * which is ten minutes.
     */
    const val DEFAULT_OKHTTP_WRITE_TIMEOUT_SECOND = 30
    const val DEFAULT_OKHTTP_READ_TIMEOUT_SECOND = 30
    const val OKHTTP_READ_DOC_CONVERT_SYNC_TIMEOUT_SECOND: Int = 600
    const val DEFAULT_CLOUD_STORAGE = "oss"
    /**
     * These are retry counts. One is for listing OSS objects and one is for responses that report
     * an internal server error.
     */
    const val OSS_GET_OBJECT_LIST_DEFAULT_RETRY_TIMES: Int = 2
    const val MAX_RETRY_COUNT_WHEN_INTERNAL_SERVER_ERROR = 3


    /**
     * This second group of keys repeats some values from the first. CLIENT_ID_TAG and
     * TAG_CLIENT_ID both hold "clientId", and CHANNEL_TAG and TAG_CHANNEL both hold "channel".
     */
    const val VERSION_TAG = "version"
    const val CLIENT_TYPE = "clientType"
    const val CLIENT_ID_TAG = "clientId"
    const val MODEL_TAG = "model"
    const val CHANNEL_TAG = "channel"
    const val LANG_TAG = "lang"
    const val SEARCH = "search"
    const val FILE_TAG = "file"
    const val FOLDER = "folder"
    const val ALL_TAG = "all"
    const val MAP_TAG = "map"
    const val DEV_VERSION_TAG = "dev_version"
    const val ID_TAG = "id"
    const val NAME_TAG = "name"
    const val OBJECT_ID_TAG = "_id"
    const val SRC_TAG = "src"
    const val WEB = "web"
    const val KEY_TAG = "key"
    const val SCOPE_DRIVE = "drive"
    const val PARENT_TAG = "parent"
    const val ROOT_TAG = "root"
    const val PATH_TAG = "path"
    const val PADDING_TAG = "padding"
    const val TARGET_TAG = "target"
    const val TIME =  "time"
    const val SHARE_USER =  "share_user"
    const val QRCODE_ID =  "qrcodeId"
    const val USER_INFO =  "userInfo"

    const val CLIENT =  "client"
}
