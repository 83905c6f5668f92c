/*
 * Holds the fixed paths and timing values for reader backups. The local backup directory is worked
 * out once, when this object is first used, from the public Documents directory and the relative
 * backup path.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import android.os.Environment
import com.vallezo.android.sdk.base.extension.Paths

object ReaderBackupConstant {

    val LOCAL_BACKUP_ABSOLUTE_PATH =  computeLocalBackupPath()
    private fun computeLocalBackupPath(): String  {
        val publicDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
        // Appends BACKUP_RELATIVE_PATH to the Documents directory using the SDK's Paths.append,
        // then returns the absolute form as a string.
        return Paths.append(java.nio.file.Paths.get(publicDir), BACKUP_RELATIVE_PATH).toAbsolutePath().toString()
    }
    const val BACKUP_FOLDER_NAME = "BooxReader"

    /**
     * 都下载基础目录路径
     * @see Environment.DIRECTORY_DOCUMENTS
     */
    const val BACKUP_RELATIVE_PATH = "${BACKUP_FOLDER_NAME}/backup"

    // 本地文件保留时长
    const val LOCAL_BACKUP_KEEP_INTERVAL_TIME_MILLIS = (24 * 60 * 60 * 1000).toInt()
    // 自动备份 失败时 重试时间 S
    const val AUT0_BACKUP_RETRY_TIME_SECOND = 30L
}
