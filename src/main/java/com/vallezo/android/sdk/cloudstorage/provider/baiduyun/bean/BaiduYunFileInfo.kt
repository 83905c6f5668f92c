/*
 * Models one Baidu Yun file entry as parsed by fastjson2 and converts it into the app's
 * CloudFileBean. The alternateNames annotations let snake_case keys such as server_filename fill
 * camelCase fields. The getters that derive a name, a thumbnail list and a directory flag are kept
 * out of JSON in both directions. Conversion works out a local mirror path of the form
 * NETDISK_PATH/provider title/account id/remote path. It also turns server timestamps from seconds
 * into milliseconds. toCloudFiles applies toCloudFile to each entry in order.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.constans.Constants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import okhttp3.ResponseBody
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.Date
import java.util.Locale

open class BaiduYunFileInfo {
    /**
     * Becomes the CloudFileBean uniqueId as a decimal string.
     */
    @JSONField(alternateNames = ["fs_id"])
    var fsId: Long = 0
    var path: String? = null
    @JSONField(alternateNames = ["server_filename"])
    var serverFilename: String? = null
    var dlink: String? = null
    var isdir = 0
    var category = 0
    var share = 0
    var md5: String? = null
    var size: Long = 0
    @JSONField(alternateNames = ["server_mtime"])
    var serverMtime: Long = 0
    @JSONField(alternateNames = ["server_ctime"])
    var serverCtime: Long = 0
    @JSONField(alternateNames = ["local_mtime"])
    var localMtime: Long = 0
    @JSONField(alternateNames = ["local_ctime"])
    var localCtime: Long = 0
    var thumbs: Map<String, String>? = null
    var responseBody: ResponseBody? = null

    @get:JSONField(serialize = false, deserialize = false)
    val fileName: String
        get() = serverFilename ?: FilenameUtils.getName(path)

    @get:JSONField(serialize = false, deserialize = false)
    val thumbList: List<String>?
        get() {
            // A null or empty map gives null rather than an empty list; otherwise the values are
            // copied in the map's iteration order.
            return if (thumbs == null || thumbs!!.isEmpty()) {
                null
            } else ArrayList(thumbs!!.values)
        }

    @get:JSONField(serialize = false, deserialize = false)
    val isDirectory: Boolean
        get() = isdir == BaiduYunConstant.TYPE_DIR

    companion object {
        fun getCloudFileLocalDir(providerType: Provider, accountId: String): String {
            var accountId = accountId
            // The account id is passed through FileUtils.fixNotAllowFileName before it is used as
            // a folder name.
            accountId = FileUtils.fixNotAllowFileName(accountId, -1)
            // For example, account "abc" gives the absolute path NETDISK_PATH/<provider
            // title>/abc.
            return File(Constants.NETDISK_PATH, providerType.title + File.separator + accountId).absolutePath
        }

        fun getCloudFileLocalPath(fileInfoPath: String, accountId: String): String {
            // substringAfter drops everything up to and including the first "/", so "/apps/x.pdf"
            // becomes "apps/x.pdf" under the account directory; with no "/" it returns an empty
            // string and the result is the account directory itself.
            return FilenameUtils.concat(getCloudFileLocalDir(Provider.BAIDU_YUN, accountId), StringUtils.substringAfter(fileInfoPath, if (fileInfoPath.startsWith("/")) "/" else "/".lowercase(Locale.getDefault())))
        }

        fun getMediaCategory(category: Int): MediaCategory {
            //1 视频 2 音频 3 图片 4 文档 5 应用 6 其他 7 种子
            return when (category) {
                1 -> MediaCategory.Video
                2 -> MediaCategory.Audio
                3 -> MediaCategory.Image
                4 -> MediaCategory.Document
                5 -> MediaCategory.APK
                6 -> MediaCategory.Unknown
                7 -> MediaCategory.Torrent
                else -> MediaCategory.Unknown
            }
        }

        fun pareSecondToDate(second: Long): Date {
            // Converts seconds to milliseconds, so 1700 becomes 1700000 ms.
            return Date(second * 1000)
        }

        fun toCloudFile(fileInfo: BaiduYunFileInfo, accountId: String): CloudFileBean {
            val cloudFileBean = CloudFileBean.create(Provider.BAIDU_YUN)
            cloudFileBean.cloudFilePath = fileInfo.path
            // Throws NullPointerException when path is null, which also aborts toCloudFiles for
            // the whole list.
            cloudFileBean.localFilePath = getCloudFileLocalPath(fileInfo.path!!, accountId)
            cloudFileBean.accountId = accountId
            cloudFileBean.md5 = fileInfo.md5
            cloudFileBean.uniqueId = fileInfo.fsId.toString()
            // Any isdir value other than 0 marks a directory here.
            cloudFileBean.dir = fileInfo.isdir != BaiduYunConstant.TYPE_FILE
            cloudFileBean.name = fileInfo.fileName
            cloudFileBean.size = fileInfo.size
            // .time reads the milliseconds back, so createdAt equals serverCtime times 1000.
            cloudFileBean.createdAt = pareSecondToDate(fileInfo.serverCtime).time
            cloudFileBean.updatedAt = pareSecondToDate(fileInfo.serverMtime).time
            val thumbList: List<String>? = fileInfo.thumbList
            // Only the first thumbnail in the map's iteration order is kept.
            cloudFileBean.thumbnail = if (thumbList != null && !thumbList.isEmpty()) thumbList[0] else null
            cloudFileBean.mediaCategory = getMediaCategory(fileInfo.category)
            return cloudFileBean
        }

        fun toCloudFiles(fileInfoList: List<BaiduYunFileInfo>, accountId: String): List<CloudFileBean> {
            val cloudFileList: MutableList<CloudFileBean> = ArrayList()
            for (baiduYunFileInfo in fileInfoList) {
                cloudFileList.add(toCloudFile(baiduYunFileInfo, accountId))
            }
            return cloudFileList
        }
    }
}
