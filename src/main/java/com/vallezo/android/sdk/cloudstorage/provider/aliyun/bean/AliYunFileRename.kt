/*
 * Request body for renaming a file; name clashes are refused by default through check_name_mode.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField

class AliYunFileRename : AliYunFileBase() {
    var name: String? = null
    @JSONField(alternateNames = ["check_name_mode"])
    var checkNameMode = "refuse"
}
