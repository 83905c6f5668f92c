package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField

/**
 * Create a new file or folder.
 */
open class AliYunFileCreate {
    @JSONField(alternateNames = ["drive_id"])
    var driveId: String? = null

    @JSONField(alternateNames = ["parent_file_id"])
    var parentFileId: String? = null // "root" is the root directory.

    var name: String? = null

    @JSONField(alternateNames = ["check_name_mode"])
    var checkNameMode = "refuse"

    /**
     * Stays "file" unless the caller sets "folder", so folder creation must change it.
     */
    var type = "file" // file | folder

}
