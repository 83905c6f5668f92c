package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

/**
 * mimeType is a body property, so equals, hashCode and copy ignore it.
 */
data class HuaweiYunCreateFolderParam(
        val fileName: String,
        val parentFolder: Array<String>,
        val createdTime: String,
        val editedTime: String) {
    /**
     * application/vnd.huawei-apps.folder is Huawei's own MIME type.
     * Use to distinguish a folder from an ordinary file.
     */
    val mimeType: String = "application/vnd.huawei-apps.folder"
}
