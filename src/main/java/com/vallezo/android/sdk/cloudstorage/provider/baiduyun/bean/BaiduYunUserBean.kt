/*
 * Holds user profile fields read from snake_case JSON names and derives upload size limits from
 * vipType.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

import com.alibaba.fastjson2.annotation.JSONField

class BaiduYunUserBean {

    @JSONField(alternateNames = ["baidu_name"])
    var baiduName: String? = null

    @JSONField(alternateNames = ["netdisk_name"])
    var netdiskName: String? = null

    @JSONField(alternateNames = ["avatar_url"])
    var avatarUrl: String? = null

    @JSONField(alternateNames = ["vip_type"])
    var vipType = 0

    var uk: Long = 0

    /**
     * vipType 1 gives 10 GiB, 2 gives 20 GiB (20 * 1024^3 = 21474836480 bytes), and 0 or any other
     * value gives 4 GiB.
     */
    fun getLimitUploadFileSize(): Long {
        return when(vipType) {
            0,  -> 4L
            1 -> 10L
            2 -> 20L
            else -> 4L
        } * 1024 * 1024 * 1024
    }

    /**
     * Fixed at 4194304 bytes whatever the vipType.
     */
    fun getLimitUploadSizeOnce() : Int {
        return 4 * 1024 * 1024
    }
}
