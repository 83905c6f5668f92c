/*
 * Copies the content behind uri into a new file under fileDir and stores that file's absolute path
 * in documentPath. The caller must set uri before execute runs, and documentPath holds a value
 * only after execute succeeds, since both are lateinit. Any IOException from naming or copying
 * stops the request before documentPath is set.
 */
package com.vallezo.android.sdk.universal.editor.request

import android.net.Uri

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.extension.appContext

import java.io.File
import java.io.IOException
import java.nio.file.Path

class CopyDocumentWithUriRequest(
    workBundle: WorkBundle,
    val fileDir: Path = AppConfig.documentFileDir()
) : RxBaseAppRequest(workBundle) {
    lateinit var uri: Uri
    lateinit var documentPath: String

    @Throws(IOException::class)
    override fun execute(workBundle: WorkBundle) {
        val fileName = baseFileName(uri.getFileName(appContext()))
        val file = FileUtils.appendSuffixIfExist(Paths.asFile(Paths.append(fileDir, fileName)))
        UriUtils.copyToFile(uri, file)
        documentPath = file.absolutePath
    }

    @Throws(IOException::class)
    private fun baseFileName(name: String): String {
        // File(name).name keeps only the last path segment, so "a/b.pdf" becomes "b.pdf"; empty,
        // "." and ".." names are rejected before any file is created.
        val baseName = File(name).name
        if (baseName.isEmpty() || baseName == "." || baseName == "..") {
            throw IOException("Invalid file name: $name")
        }
        return baseName
    }
}
