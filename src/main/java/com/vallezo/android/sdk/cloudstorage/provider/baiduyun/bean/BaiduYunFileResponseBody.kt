/*
 * Extends the file entry with the response envelope: errno, upload id, return type, cursor, block
 * list and nested file lists. The ctime and mtime setters copy into serverCtime and serverMtime,
 * so a response that uses those short keys still converts correctly through toCloudFile.
 * mapToStandardError turns known negative errno values into the app's codes. The companion filters
 * listings down to directories and readable files, and checks raw JSON for token expiry.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class BaiduYunFileResponseBody : BaiduYunFileInfo() {
    /**
     * 0 means success, as read by isSuccessful.
     */
    var errno = 0
    var uploadid: String? = null

    @JSONField(alternateNames = ["return_type"])
    var returnType = 0
    var cursor = 0

    @JSONField(alternateNames = ["block_list"])
    var blockList: List<Int>? = null
    var list: List<BaiduYunFileInfo>? = null
    /**
     * Nested entries use the same type, so each one carries its own errno.
     */
    var info: List<BaiduYunFileResponseBody>? = null


    var ctime: Long = 0
        set(ctime) {
            // Any assignment, including during parsing, also updates serverCtime.
            field = ctime
            serverCtime = ctime
        }

    var mtime: Long = 0
        set(mtime) {
            field = mtime
            serverMtime = mtime
        }

    val isSuccessful: Boolean
        get() = errno == 0

    fun mapToStandardError(): Int {
        // For example, -8 becomes 1001; any other value, including 0 and 31045, passes through
        // unchanged.
        return when (errno) {
            BaiduYunConstant.AUTHENTICATION_FAIL -> 401
            BaiduYunConstant.FILE_OR_FOLDER_NAME_ERROR -> 1000
            BaiduYunConstant.FILE_OR_FOLDER_EXIST -> 1001
            BaiduYunConstant.CLOUD_STORAGE_CAPACITY_FULL -> 1002
            else -> errno
        }
    }

    companion object {

        fun filterBookTypeFile(list: List<BaiduYunFileInfo>): List<BaiduYunFileInfo> {
            val resultList: MutableList<BaiduYunFileInfo> = ArrayList()
            for (info in list) {
                // Directories are always kept, whatever their name.
                if (info.isDirectory) {
                    resultList.add(info)
                }
                val extension: String? = FilenameUtils.getExtension(info.path)
                // The extension is lower-cased before lookup, so "A.PDF" matches a supported
                // "pdf"; files without an extension are dropped.
                if (StringUtils.isNotEmpty(extension) &&
                        FileExtensionUtils.getReaderSupportFormatExtension().contains(StringUtils.lowerCase(extension))) {
                    resultList.add(info)
                }
            }
            return resultList
        }

        fun isTokenExpired(json: String?): Boolean {
            // A parse result of null is logged and reported as not expired.
            val body = JSONUtils.parseObject(json, BaiduYunFileResponseBody::class.java)
            if (body == null) {
                Debug.d(BaiduYunFileResponseBody::class.java, "can't parse to baidu yun response body: $json")
                return false
            }
            // Either errno -6 or 31045 counts as an expired token.
            return body.errno == BaiduYunConstant.AUTHENTICATION_FAIL || body.errno == BaiduYunConstant.ERRNO_TOKEN_INVALID
        }
    }
}
