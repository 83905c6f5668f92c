/*
 * Copies the data behind a Uri into a file inside a directory, which defaults to the app cache.
 * When filePath is not preset, the target path is built from the Uri's name and checked to stay
 * strictly inside that directory. The file is then created and filled by a streaming copy.
 */
package com.vallezo.android.sdk.universal.editor.request.common

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Paths
import onyx.org.apache.commons.io.IOUtils

/**
 * it will copy uri-file to target dir.
 */
class SaveUriToFileRequest(val uri: Uri, private val dir: String = ResManager.appContext.cacheDir.absolutePath) : RxBaseBenchmarkRequest() {

    var filePath: String? = null
    var fileName: String? = null

    /**
     * A name set by the caller before execution wins over the one looked up from the Uri, and the
     * looked-up name is cached in fileName.
     */
    private fun resolveFileName(): String {
        if (fileName == null) {
            fileName = uri.getFileName(ResManager.appContext)
        }
        return fileName!!
    }

    private fun resolveTargetPath(): String {
        val base = Paths.get(dir).toAbsolutePath().normalize()
        val target = Paths.get(dir, resolveFileName())
        val normalizedTarget = target.toAbsolutePath().normalize()
        // Normalizing folds ".." segments. A name such as "../a" therefore lands outside base and
        // is rejected, and so is a name that folds back to the directory itself.
        if (!normalizedTarget.startsWith(base) || normalizedTarget == base) {
            throw IOException("invalid file name from uri:$uri")
        }
        return target.toString()
    }

    override fun safelyExecuteImpl() {
        if (filePath == null) {
            filePath = resolveTargetPath()
        }
        FileUtils.ensureFileExists(filePath!!)
        val copiedBytes = ResManager.appContext.contentResolver.openInputStream(uri).use { input ->
            FileOutputStream(filePath).use { output -> IOUtils.copyLarge(input, output) }
        }
        // An empty source copies zero bytes and fails the request.
        if (copiedBytes <= 0L) {
            throw IOException("can't generate file from uri:$uri")
        }
    }

}
