/*
 * Copies each content Uri into fileDir under the file name the Uri reports and collects the
 * absolute paths of the copies in pathList. Names that resolve outside fileDir, or to fileDir
 * itself, throw an IOException. That stops the loop, and files copied before it stay in place.
 */
package com.vallezo.android.sdk.universal.editor.request

import android.net.Uri
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.universal.editor.extension.appContext
import java.io.IOException
import java.nio.file.Path

class CopyDocumentListWithUriRequest(private val uris : List<Uri>, private val fileDir : Path) : RxBaseBenchmarkRequest() {

    val pathList : MutableList<String> = mutableListOf()

    @Throws(IOException::class)
    override fun safelyExecuteImpl() {
        val baseDir = fileDir.toAbsolutePath().normalize()
        uris.forEach {
            val fileName = it.getFileName(appContext())
            val targetPath = Paths.append(fileDir, fileName)
            val normalizedTarget = targetPath.toAbsolutePath().normalize()
            // Checked on normalized absolute paths, so names like "../x" or "." are rejected.
            if (!normalizedTarget.startsWith(baseDir) || normalizedTarget == baseDir) {
                throw IOException("Invalid file name: $fileName")
            }
            // An existing file gets a suffix instead of being overwritten.
            val file = FileUtils.appendSuffixIfExist(Paths.asFile(targetPath))
            UriUtils.copyToFile(it, file)
            // Paths are added in the same order as uris.
            pathList.add(file.absolutePath)
        }
    }
}
