/*
 * Holds the name, parent folder ids, timestamps and MIME type for an upload session.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

data class HuaweiYunUploadSessionParam(val fileName: String, val parentFolder: Array<String>, val createdTime: String, val editedTime: String, val mimeType: String)
