/*
 * Manages a cache folder that holds files copied in from content Uris: it copies a Uri into the
 * folder, lists and empties its contents, and tells whether a path lies inside it. The folder sits
 * under the external cache directory and falls back to the internal cache when the external one is
 * null. Its location is fixed when the object is first used.
 */
package com.vallezo.android.sdk.reader.db.utils

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.UriUtils
import java.io.File
import java.io.IOException
import onyx.org.apache.commons.io.FileUtils

object OneTimeFileUtils {
    const val ONE_TIME_FILE_DIR_NAME = ".oneTimeFile"

    private val oneTimeFileDir:File = File(ResManager.appContext.externalCacheDir?:ResManager.appContext.cacheDir,
        ONE_TIME_FILE_DIR_NAME)

    fun cleanOneTimeFiles() {
        // Does nothing when the folder does not exist; errors while emptying it are logged, not
        // thrown.
        if (oneTimeFileDir.exists() && oneTimeFileDir.isDirectory) {
            try {
                FileUtils.cleanDirectory(oneTimeFileDir)
            } catch (e: Exception) {
                Debug.e("clean one time files failed: $e")
            }
        }
    }

    fun copyToOneTimeFile(uri: Uri): File? {
        return try {
            val fileName = uri.getFileName(ResManager.appContext)
            val file = File(oneTimeFileDir, fileName)
            // Rejects names that resolve outside the folder, such as one containing "../"; the
            // trailing separator also stops a sibling such as ".oneTimeFileX" from passing the
            // check.
            if (!file.canonicalPath.startsWith(oneTimeFileDir.canonicalPath + File.separator)) {
                throw IOException("Invalid file name: $fileName")
            }
            UriUtils.copyToFile(uri, file)
            file
        } catch (e: IOException) {
            // Any IOException from the name check or the copy is logged and turned into a null
            // result.
            Debug.e("Failed to copy file: ${e.message}")
            null
        }
    }

    fun getOneTimeFilesList(): List<File> {
        // listFiles gives null when the folder is missing, and that becomes an empty list.
        val files = oneTimeFileDir.listFiles()
        return files?.toList()?:emptyList()
    }

    fun isOneTimeFilePath(path: String): Boolean {
        // Compares raw path strings, with neither side canonicalized.
        return path.startsWith(oneTimeFileDir.path)
    }
}
