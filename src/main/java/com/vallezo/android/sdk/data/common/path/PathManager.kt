/*
 * Builds storage paths from a location, a data scope and a function key. getRootDir picks the base
 * directory, getDirectory appends a scope-specific sub-path, and getFile appends the name and
 * extension. getAndCreateFile additionally passes the composed path to FileUtils.ensureFileExists.
 */
package com.vallezo.android.sdk.data.common.path

import android.os.Environment
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.data.DataScope
import com.vallezo.android.sdk.data.common.data.StorageLocation
import com.vallezo.android.sdk.data.utils.UUIDUtils
import java.nio.file.Paths

object PathManager {
    /**
     * The default name is a fresh short UUID on each call, so repeated default calls yield
     * different paths.
     */
    fun getAndCreateFile(location: StorageLocation = StorageLocation.CACHE, scope: DataScope = DataScope.APP, func: String = "temp", name: String = UUIDUtils.shortUUID(), ext: String = ""): String {
        val dir = getFile(location, scope, func, name, ext)
        FileUtils.ensureFileExists(dir)
        return dir
    }

    fun getDirectory(location: StorageLocation = StorageLocation.CACHE, scope: DataScope? = DataScope.APP, func: String = "temp"): String {
        val uid = AccountDataBundle.syncUserId
        val rootDir = getRootDir(location, func)
        // Public directories are already resolved per function key, no scope sub-path
        if (location == StorageLocation.PUBLIC_FILE) {
            return rootDir
        }
        // With scope APP and func temp this gives APP's dirName/temp, and USER inserts the sync
        // user id. A null scope falls to the OTHERS directory with the literal text null as a
        // segment.
        val relPath = when (scope) {
            DataScope.APP -> "${scope.dirName}/$func"
            DataScope.USER -> "${scope.dirName}/$uid/$func"
            else -> "${DataScope.OTHERS.dirName}/${scope}/$func"
        }
        val dir = Paths.get(rootDir, relPath)
        return dir.toString()
    }

    fun getFile(location: StorageLocation = StorageLocation.CACHE, scope: DataScope? = DataScope.APP, func: String = "temp", name: String = UUIDUtils.shortUUID(), ext: String = ""): String {
        val dir = getDirectory(location, scope, func)
        // Trailing dots are trimmed, so an empty ext yields just the name (abc. becomes abc), and
        // a name ending in dots loses those dots too.
        val filePath = "$name.$ext".trimEnd('.')
        val filePathObj = Paths.get(dir, filePath)
        return filePathObj.toString()
    }

    fun getRandomCacheFile(): String {
        return getFile()
    }

    fun getRootDir(location: StorageLocation, funcKey: String = ""): String {
        val appContext = ResManager.getAppContext()
        return when (location) {
            StorageLocation.CACHE -> appContext.cacheDir.absolutePath
            StorageLocation.PRIVATE_FILE -> appContext.filesDir.absolutePath
            StorageLocation.EXTERNAL_FILE -> appContext.getExternalFilesDir("")?.absolutePath.orEmpty()
            // Only this branch uses funcKey, as the public directory type. A null directory
            // becomes an empty string.
            StorageLocation.PUBLIC_FILE -> Environment.getExternalStoragePublicDirectory(funcKey)?.absolutePath.orEmpty()
            else -> appContext.getExternalFilesDir("")?.absolutePath.orEmpty()
        }
    }
}
