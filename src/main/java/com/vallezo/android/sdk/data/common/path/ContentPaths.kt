/*
 * Converts content paths between relative and absolute forms. Content of type "pdf" goes through
 * TemplatePaths, and every other type goes through the app files directory helpers.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.FileUtils

/**
 * @description general paths for content
 */
object ContentPaths {

    fun contentAbsolutePath(contentType: String, contentRelativePath: String): String {
        val contentAbsolutePath: String = if (contentType == "pdf")
            TemplatePaths.templateResAbsolutePath(contentRelativePath)
        else
            with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() }
        // If the chosen file is missing, for example a pdf that is absent from the template
        // resource path, this falls back to the files-directory path without checking whether that
        // file exists.
        if (!FileUtils.isFileExist(contentAbsolutePath))
            return with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() }
        return contentAbsolutePath
    }

    fun contentRelativePath(contentType: String, contentAbsolutePath: String): String {
        return if (contentType == "pdf")
            TemplatePaths.templateResRelativePath(contentAbsolutePath)
        else
            with(AppFilePaths) { contentAbsolutePath.filesDirRelativePath() }
    }

}
