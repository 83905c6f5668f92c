/*
 * One page of a file listing; nextMarker is the cursor for asking for the next page.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

class AliYunFileListResult : Serializable {
    var items: List<AliYunFileInfo>? = null
    @JSONField(alternateNames = ["next_marker"])
    var nextMarker: String? = null
}
