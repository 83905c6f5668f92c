/*
 * Request payload for Baidu Yun upload and create calls, with every value held as a String;
 * explicit JSON names give the hyphenated keys content-md5 and slice-md5.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean

import com.alibaba.fastjson2.annotation.JSONField

class BaiduYunFileRequestBody {
    var path: String? = null
    var size: String? = null
    var isdir: String? = null
    var autoinit: String? = null
    var rtype: String? = null
    var uploadid: String? = null

    /**
     * A Kotlin identifier cannot contain a hyphen, so the key is set through the annotation.
     */
    @JSONField(name = "content-md5")
    var contentMd5: String? = null

    @JSONField(alternateNames = ["block_list"])
    var blockList: List<String>? = null

    @JSONField(name = "slice-md5")
    var sliceMd5: String? = null

    @JSONField(alternateNames = ["local_ctime"])
    var localCtime: String? = null

    @JSONField(alternateNames = ["local_mtime"])
    var localMtime: String? = null
}
