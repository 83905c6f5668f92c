/*
 * Resolves absolute paths under the app's files and cache directories and joins subdirectory names
 * onto them. The "Dir" functions also create the directories.
 */
package com.vallezo.android.sdk.base.utils

import com.vallezo.android.sdk.base.extension.Paths
import java.nio.file.Files
import java.nio.file.Path

object AppFilePaths {

    /**
     * Read from ResManager.appContext when the object is first touched, so the context must be set
     * before then.
     */
    val FILES_PATH: String = ResManager.appContext.filesDir.absolutePath

    val CACHE_PATH: String = ResManager.appContext.cacheDir.absolutePath

    fun appCachesDir(subDir: String): Path =
        Paths.append(Paths.toPath(CACHE_PATH), subDir).run {
            Files.createDirectories(this)
        }

    /**
     * Unlike appFilesDirPath, this creates any missing directories and returns the same path; an
     * existing directory is not an error.
     */
    fun appFilesDir(subDir: String): Path =
        Files.createDirectories(appFilesDirPath(subDir))

    fun appFilesDirPath(subDir: String): Path =
        Paths.append(Paths.toPath(appFilesPath()), subDir)

    fun appFilesPath() = FILES_PATH


    fun String.filesDirAbsolutePath(): String =
        Paths.absolutePath(this, FILES_PATH)

    fun String.filesDirRelativePath(): String =
        Paths.relativePath(this, FILES_PATH)

}
