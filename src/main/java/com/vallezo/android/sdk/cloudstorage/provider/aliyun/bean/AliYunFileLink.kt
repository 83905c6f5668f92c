/*
 * Link details for a file: the URL, its lifetime in seconds, the expiration text and the HTTP
 * method to use with it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField

class AliYunFileLink : AliYunFileBase() {
    @JSONField(alternateNames = ["expire_sec"])
    var expireSec: Long? = null
    var url: String? = null
    var expiration: String? = null
    var method: String? = null
    /**
     * Prints the inherited driveId and fileId under snake_case labels.
     */
    override fun toString(): String {
        return "AliYunDriveFileLink{" +
                "drive_id='" + driveId + '\'' +
                ", file_id='" + fileId + '\'' +
                ", expire_sec=" + expireSec +
                ", url='" + url + '\'' +
                ", expiration='" + expiration + '\'' +
                ", method='" + method + '\'' +
                '}'
    }
}
