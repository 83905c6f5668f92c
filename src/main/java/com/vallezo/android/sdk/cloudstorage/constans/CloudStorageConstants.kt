/*
 * Holds the string and number constants that the cloud-storage code shares: a log tag, preference
 * keys for account info and tokens, HTTP header and OAuth parameter names, file suffixes, query
 * operators, and base URLs, endpoints and authorization-URL templates for each provider. Most
 * members are compile-time const values. The Microsoft scope string and the two Microsoft
 * authorization URLs are plain vals, built when the object is first initialized, because the scope
 * text comes from calls on Scope. The one function, getCloudOnyxPath, maps a Provider to its root
 * path string and falls back to an empty string.
 */
package com.vallezo.android.sdk.cloudstorage.constans

import com.vallezo.android.sdk.cloudstorage.provider.onedrive.Scope
import com.vallezo.android.sdk.data.config.cloudnote.Provider

object CloudStorageConstants {

    /**
     * Ends in a space so that text appended to the tag stays separated from it.
     */
    const val CLOUD_STORAGE_TAG = "CloudStorage "
    const val CLOUD_NOTE_CACHE_DIR_NAME = "cloud_note"
    const val ONYX_NOTE_REQUEST_API = "/api/1/"
    const val THIRD_AUTH_ACTIVITY_CLASS_PATH = "com.vallezo.android.ksync.third.ThirdPartyAuthActivity"
    const val KSYNC_PACKAGE_NAME = "com.vallezo.android.ksync"
    const val THIRD_AUTH_INTENT_KEY = "THIRD_AUTH_INTENT_KEY"
    const val PC_BROWSER_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/113.0.0.0 Safari/537.36"
    /**
     * Shares its numeric value with ONE_NOTE_TOKEN_REFRESH_RESERVE_TIME, and the L suffix makes it
     * a Long.
     */
    const val EXPIRATION_TIME = 600000L
    const val DOWNLOAD_AUTO_RETRY_TIMES = 3

    // keys of account info and access tokens
    const val KEY_EVER_NOTE_ACCOUNT_INFO_KEY = "key_one_note_account_info"
    const val KEY_ONE_DRIVER_ACCOUNT_INFO_KEY = "key_one_driver_account_info"
    const val KEY_GOOGLE_DRIVER_ACCOUNT_INFO_KEY = "key_google_driver_account_info"
    const val KEY_DROP_BOX_ACCOUNT_INFO_KEY = "key_drop_box_account_info"
    const val KEY_YNOTE_ACCESS_TOKEN = "key_ynote_key_access_token"
    const val KEY_DROP_BOX_ACCESS_TOKEN = "key_drop_box_key_access_token"
    const val KEY_ONE_NOTE_ACCESS_TOKEN = "key_one_note_key_access_token"
    const val KEY_YNOTE_ACCOUNT_INFO_KEY = "key_ynote_account_info"
    const val KEY_INTENT_CONSUMER_KEY = "consumer_key"
    const val KEY_ONE_NOTE_REFRESH_ACCESS_TOKEN = "keynote_key_refresh_access_token"
    const val KEY_ONE_NOTE_ACCESS_TOKEN_EXPIRE_TIME = "key_note_key_access_token_expire_time"

    // request
    const val ACCEPT = "Accept"
    /**
     * BEARER is the scheme word that precedes the token in an Authorization header value, and
     * AUTHORIZATION_GRANT_TYPE and REFRESH_TOKEN are the standard OAuth grant_type values.
     */
    const val HEADER_AUTHORIZATION = "Authorization"
    const val BEARER = "Bearer"
    const val AUTHORIZATION_GRANT_TYPE = "authorization_code"
    const val REFRESH_TOKEN = "refresh_token"
    const val RESPONSE_TYPE_CODE = "code"
    const val RESPONSE_TYPE_STATE = "state"
    const val WEB_DISPLAY = "web"
    const val FORAM_DATA = "form-data"
    const val MEDIA_TYPE_IMAGE = "image/*"
    const val MEDIA_TYPE_JSON = "application/json"
    const val MEDIA_TYPE_TEXT_HTML = "text/html"

    // tags
    const val CONTENT_TAG = "content"
    const val FILE_TAG = "file"
    const val MAC_TAG = "mac"
    const val NAME_TAG = "name"
    const val NOTEBOOK_TAG = "notebook"
    const val PATH_TAG = "path"
    const val SOURCE_TAG = "source"
    const val TITLE_TAG = "title"
    const val SHARE_USER = "share_user"

    // files
    const val PDF_FILE_MINE = "application/pdf"
    const val PDF_FILE_SUFFIX = ".pdf"
    const val PNG_FILE_SUFFIX = ".png"
    const val FILE_TEMP_NAME_SUFFIX = ".1"

    // query operations
    const val OPERATION_AND = " and "
    /**
     * Each operator is padded with spaces so pieces can be joined directly, for example "name" +
     * OPERATION_EQUAL + SINGLE_QUOTES + "a" + SINGLE_QUOTES gives name = 'a'.
     */
    const val OPERATION_CONTAINS = " contains "
    const val OPERATION_EQUAL = " = "
    const val OPERATION_GREATER = " > "
    const val OPERATION_GREATER_EQUAL = " >= "
    const val OPERATION_IN = " in "
    const val OPERATION_LESS = " < "
    const val OPERATION_LESS_EQUAL = " <= "
    const val OPERATION_MATCH = " match "
    const val OPERATION_NOT_EQUAL = " != "
    const val SINGLE_QUOTES = "'"

    // YNote
    const val YNOTE_PREFIX = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><note xmlns=\"https://note.youdao.com\">"
    /**
     * YNOTE_PREFIX and YNOTE_SUFFIX bracket a note body as one XML document with a note root
     * element, and YNOTE_RESOURCE_CONTENT is a format string whose single %s becomes the image
     * source.
     */
    const val YNOTE_SUFFIX = "</note>"
    const val YNOTE_RESOURCE_CONTENT = "<img src=\"%s\"> "
    const val YNOTE_TITLE_SUFFIX = ".note"
    const val YNOTE_REQUEST_API = "/yws/open/"
    const val YNOTE_BASE_URL = "https://note.youdao.com/"
    const val YNOTE_REDIRECT_URI = "http://www.vendor.example/"
    const val YNOTE_AUTH_STATE_KEY = "authState"
    /**
     * Built at compile time by appending the authorize path to YNOTE_BASE_URL, so changing the
     * base also moves this endpoint.
     */
    const val YNOTE_AUTH_URI = YNOTE_BASE_URL + "oauth/authorize2"
    const val YNOTE_REGISTER_URL_PREFIX = "https://zc.reg.163.com/regInitialized"
    const val URL_CHARSET = "UTF-8"

    // OneDrive
    const val ONE_DRIVER_ONYX_PATH = "/"
    /**
     * Text that comes right before the authorization code in a redirect query string, and each
     * provider group below repeats the same value.
     */
    const val ONE_DRIVE_AUTH_CODE_KEY = "code="
    const val ONE_DRIVE_LOGIN_URL = "https://login.microsoftonline.com/"
    /**
     * Holds the same value as ONE_DRIVE_LOGIN_URL.
     */
    const val MICROSOFT_ONLINE_LOGIN_URL = "https://login.microsoftonline.com/"
    /**
     * Equals the redirect_uri inside both Microsoft authorization URL templates at the end of this
     * object, so the callback matched here is the one those requests ask for.
     */
    const val ONE_DRIVE_AUTH_SUCCESS_CALLBACK_URL = ONE_DRIVE_LOGIN_URL + "common/oauth2/nativeclient"
    const val ONE_DRIVE_BASE_URL = "https://graph.microsoft.com/"
    /**
     * Joins the Graph base with its version segment, so endpoint paths can be appended straight
     * after it.
     */
    const val ONE_DRIVE_BASE_API = ONE_DRIVE_BASE_URL + "v1.0/"
    const val ONE_DRIVER_ROOT_PATH_PREFIX = "/drive/root:"

    // OneNote
    const val ONE_NOTE_VERSION_V1_0 = "v1.0"
    const val ONE_NOTE_BASE_URL = "https://www.onenote.com/"
    const val ONE_NOTE_LOGIN_URL = "https://login.live.com/"
    const val ONE_NOTE_RESOURCE = "https://onenote.com/"
    const val ONE_NOTE_REDIRECT_URI = "http://www.vendor.example/"
    const val ONE_NOTE_IMAGE_SHOW_WIDTH = 800
    /**
     * Format string taking the width (%d), the height (%d) and the attachment name (%s); the image
     * and the PDF object both point at the request part named file.
     */
    const val ONE_NOTE_BODY = "<img width=%d height=%d data-render-src=\"name:file\"\n/><object data-attachment=\"%s\" data=\"name:file\" type=\"application/pdf\" />"
    /**
     * Format string whose first %s is the page title and whose second %s is the body, such as a
     * filled-in ONE_NOTE_BODY.
     */
    const val ONE_NOTE_CONTENT = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "  <head>\n" +
            "    <title>%s</title>\n" +
            "  </head>\n" +
            "  <body>\n" +
            "    %s\n" +
            "  </body>\n" +
            "</html>\n"
    const val ONE_NOTE_ACTION_REPLACE = "replace"
    const val ONE_NOTE_TOKEN_REFRESH_RESERVE_TIME = 600000L

    // GoogleDriver
    const val GOOGLE_DRIVER_AUTH_CODE_KEY = "code="
    /**
     * The first %s is the client id and the second %s is the redirect URI; the query asks for
     * read-only Drive scope, offline access and a consent prompt.
     */
    const val GOOGLE_DRIVER_AUTH_CODE_URL = "https://accounts.google.com/o/oauth2/v2/auth?scope=https://www.googleapis.com/auth/drive.readonly&access_type=offline&prompt=consent&include_granted_scopes=true&response_type=code&state=state_parameter_passthrough_value&client_id=%s&redirect_uri=%s"
    const val GOOGLE_DRIVER_AUTH_URL = "https://oauth2.googleapis.com/"
    const val GOOGLE_DRIVER_ONYX_PATH = ""
    const val GOOGLE_DRIVER_ROOT_ID = "root"
    const val GOOGLE_DRIVER_AUTH_SCOPE = "https://www.googleapis.com/auth/drive.readonly"

    // BaiduYun
    const val BAIDU_YUN_ONYX_PATH = "/"
    const val BAIDU_YUN_AUTH_CODE_KEY = "code="
    /**
     * Takes the client id (%s) and then the QR code width and height (%d, %d), and its
     * redirect_uri equals BAIDU_YUN_AUTH_SUCCESS_CALLBACK_URL.
     */
    const val BAIDU_YUN_AUTH_CODE_URL = "https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&client_id=%s&redirect_uri=https://openapi.baidu.com/oauth/2.0/login_success&scope=basic,netdisk&display=mobile&qrcode=1&qrcodeW=%d&qrcodeH=%d"
    const val BAIDU_YUN_AUTH_SUCCESS_CALLBACK_URL = "https://openapi.baidu.com/oauth/2.0/login_success"
    const val BAIDU_YUN_AUTH_URL = "https://openapi.baidu.com/oauth/2.0/"
    const val BAIDU_YUN_PAN_URL = "https://pan.baidu.com"
    const val BAIDU_YUN_PCS_URL = "https://d.pcs.baidu.com"
    const val BAIDU_YUN_PCS_URL_SLICE_UPLOAD_SUFFIX = "/rest/2.0/pcs/superfile2"

    // AliyunDrive
    const val ALIYUN_DRIVE_AUTH_CODE_KEY = "code="
    /**
     * The single %s is the client id, and redirect_uri matches ALIYUN_DRIVE_REDIRECT_URL.
     */
    const val ALIYUN_DRIVE_AUTH_URL = "https://openapi.aliyundrive.com/oauth/authorize?client_id=%s&redirect_uri=https://testcallback.aliyundrive.com&scope=user:base,file:all:read,file:all:write&response_type=code&relogin=true"
    const val ALIYUN_DRIVE_BASE_API = "https://openapi.aliyundrive.com/adrive/v1.0/"
    const val ALIYUN_DRIVE_BASE_URL = "https://openapi.aliyundrive.com/"
    const val ALIYUN_DRIVE_OAUTH_BASE_URL = "https://openapi.aliyundrive.com/oauth/"
    const val ALIYUN_DRIVE_REDIRECT_URL = "https://testcallback.aliyundrive.com"

    // HuaweiYun
    const val HUAWEIYUN_ONYX_PATH = "/"
    const val HUAWEIYUN_DRIVE_AUTH_CODE_KEY = "code="
    /**
     * The single %s is the client id, redirect_uri matches HUAWEIYUN_DRIVE_REDIRECT_URL, and the
     * second scope equals HUAWEIYUN_DRIVE_SCOPE_URL.
     */
    const val HUAWEIYUN_DRIVE_AUTH_URL = "https://oauth-login.cloud.huawei.com/oauth2/v3/authorize?response_type=code&access_type=offline&state=state_parameter_passthrough_value&client_id=%s&redirect_uri=https://testcallback.huaweiyundrive.com&scope=openid https://www.huawei.com/auth/drive"
    const val HUAWEIYUN_DRIVE_BASE_URL = "https://driveapis.cloud.huawei.com.cn/drive/v1/"
    const val HUAWEIYUN_DRIVE_OAUTH_BASE_URL = "https://oauth-login.cloud.huawei.com/oauth2/v3/"
    const val HUAWEIYUN_DRIVE_REDIRECT_URL = "https://testcallback.huaweiyundrive.com"
    const val HUAWEIYUN_DRIVE_SCOPE_URL = "https://www.huawei.com/auth/drive"
    const val HUAWEIYUN_DRIVE_UPLOAD_URL = "https://driveapis.cloud.huawei.com.cn/upload/drive/v1/files?uploadType=resume"

    // DropBox
    const val DROPBOX_ONYX_PATH = ""

    // DAV
    const val DAV_PREFIX = "/dav/"

    // JianGuoYunCloud(nut)
    const val NUT_STORE_REF = "http://ns.jianguoyun.com"
    const val NUT_STORE_DAV_URL = "https://dav.jianguoyun.com/dav"
    const val NUT_STORE_NSDAV_URL = "https://dav.jianguoyun.com/nsdav"

    // webdav cloud
    const val WEBDAV_ONYX_PATH = ""
    const val ONYX_WEBDAV_CLOUD_TEST_DAV_URL = "http://cloud.vendor.example:9888/remote.php/dav/files/webdav"

    const val ONYX_DRIVE_ONYX_PATH = ""

    /**
     * Joins three scope values with single spaces: it reads the name of OFFLINE_ACCESS but the
     * scope value of the other two. Because these are runtime calls, the string cannot be const.
     */
    private val AUTH_SCOPE = Scope.WL.OFFLINE_ACCESS.name + " " + Scope.FILES.READWRITE.scope + " " + Scope.USER.READ.getScope()

    /**
     * The only %s left is the client id, because the scope is already spliced in from AUTH_SCOPE
     * when the object initializes.
     */
    val MICROSOFT_ONLINE_AUTH_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize?client_id=%s&scope=" + AUTH_SCOPE + "&response_type=code&redirect_uri=https://login.microsoftonline.com/common/oauth2/nativeclient&response_mode=query&state=12345"

    /**
     * Same request as the URL above, but with two placeholders: the client id first, then the
     * scope string.
     */
    val MICROSOFT_OFFLINE_AUTH_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize?client_id=%s&scope=%s&response_type=code&redirect_uri=https://login.microsoftonline.com/common/oauth2/nativeclient&response_mode=query&state=12345"

    /**
     * BAIDU_YUN and ONE_DRIVE give "/", while DROP_BOX, NUT_STORE and WEBDAV give an empty string.
     * Any other provider, or null, falls to else and also gives an empty string.
     */
    fun getCloudOnyxPath(provider: Provider?): String {
        return when (provider) {
            Provider.BAIDU_YUN -> BAIDU_YUN_ONYX_PATH
            Provider.DROP_BOX -> DROPBOX_ONYX_PATH
            Provider.ONE_DRIVE -> ONE_DRIVER_ONYX_PATH
            Provider.NUT_STORE, Provider.WEBDAV -> WEBDAV_ONYX_PATH
            else -> ONYX_DRIVE_ONYX_PATH
        }
    }
}
