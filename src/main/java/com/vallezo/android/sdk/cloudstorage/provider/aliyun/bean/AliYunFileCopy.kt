/*
 * Request body for copying a file into another parent folder, optionally under a new name.
 * check_name_mode defaults to refuse.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField

class AliYunFileCopy : AliYunFileBase() {
    @JSONField(alternateNames = ["to_parent_file_id"])
    var toParentFileId: String? = null

    @JSONField(alternateNames = ["new_name"])
    var newName: String? = null

    @JSONField(alternateNames = ["check_name_mode"])
    var checkNameMode = "refuse"
}
