/*
 * Converts between the path forms of virtual page content. toVirtualPagePathInfo derives the
 * relative path from an absolute one for its content type. toVirtualPagePathInfoList resolves each
 * relative path of a document to an absolute path, keeping the type and the relative path
 * unchanged.
 */
@file:JvmName("VirtualPagePathInfoKt")

package com.vallezo.android.sdk.universal.editor.doc

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.ContentPaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths

fun VirtualPageAbsolutePathInfo.toVirtualPagePathInfo(): VirtualPagePathInfo {
    val relativePath = ContentPaths.contentRelativePath(contentType, absolutePath)
    return VirtualPagePathInfo(
        contentType = contentType,
        relativePath = relativePath,
        absolutePath = absolutePath
    )
}

fun List<VirtualPageRelativePathInfo>.toVirtualPagePathInfoList(documentId: String): List<VirtualPagePathInfo> {
    // Relative paths are first tried under this document's own directory.
    val parentDir = CommonPaths.appDocDir(documentId).toAbsolutePath().toString()
    return map {
        // Resolution order: the file under the document directory if it exists, else the template
        // resource file if it exists, else the content path for the entry's type.
        val path = Paths.absolutePath(it.relativePath, parentDir).let { path ->
            if (FileUtils.fileExist(path)) {
                return@let path
            }
            TemplatePaths.templateResAbsolutePath(it.relativePath).takeIf { path ->
                FileUtils.isFileExist(path)
            }.getOrElse {
                // This last fallback is returned without checking that the file exists.
                ContentPaths.contentAbsolutePath(it.contentType, it.relativePath)
            }
        }
        VirtualPagePathInfo(
            contentType = it.contentType,
            relativePath = it.relativePath,
            absolutePath = path
        )
    }
}
