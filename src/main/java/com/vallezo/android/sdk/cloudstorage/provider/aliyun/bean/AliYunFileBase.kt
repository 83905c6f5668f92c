/*
 * Shared JSON fields that identify a drive file, inherited by the copy, rename, info and link
 * beans. Each field also accepts its snake_case key when parsed.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

open class AliYunFileBase : Serializable {
    @JSONField(alternateNames = ["drive_id"])
    var driveId: String? = null

    @JSONField(alternateNames = ["file_path"])
    var filePath: String? = null

    @JSONField(alternateNames = ["file_id"])
    var fileId: String? = null

    @JSONField(alternateNames = ["async_task_id"])
    var asyncTaskId: String? = null
}
