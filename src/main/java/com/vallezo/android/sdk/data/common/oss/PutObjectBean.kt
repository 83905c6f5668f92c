/*
 * Groups the optional OSS object metadata, local source file path and object key for one upload.
 */
package com.vallezo.android.sdk.data.common.oss

import com.alibaba.sdk.android.oss.model.ObjectMetadata

data class PutObjectBean(
    var metadata: ObjectMetadata? = null,
    var uploadFilePath: String? = null,
    var ossFileObjectKey: String? = null
)
