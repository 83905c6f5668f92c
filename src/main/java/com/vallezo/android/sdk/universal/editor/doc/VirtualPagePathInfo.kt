/*
 * Pairs a content file's relative and absolute paths with its content type.
 */
package com.vallezo.android.sdk.universal.editor.doc

import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel

data class VirtualPagePathInfo(
    var contentType: String = "geo_layout",
    // 相对路径
    val relativePath: String,
    // 绝对路径
    val absolutePath: String,
) {
    /**
     * The key is the content type followed directly by the relative path, with no separator. A
     * model with the same type and relative path gets the same key from the companion form.
     */
    fun toPathKey(): String {
        return contentType + relativePath
    }
    companion object {
        fun toPathKey(virtualPageModel: VirtualPageModel): String {
            return virtualPageModel.contentType + virtualPageModel.contentRelativePath
        }
    }
}
