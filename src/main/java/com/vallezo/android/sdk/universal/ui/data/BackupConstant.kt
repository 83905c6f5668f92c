/*
 * Fixed folder names, paths and timings used for backups.
 */
package com.vallezo.android.sdk.universal.ui.data

import android.os.Environment

import com.vallezo.android.sdk.base.extension.Paths

import kotlin.io.path.absolutePathString

object BackupConstant {
    const val BACKUP_FOLDER_NAME = "StarNote"
    const val BACKUP_RELATIVE_PATH = "$BACKUP_FOLDER_NAME/backup"
    const val INTERNAL_ROOT_PATH = "/storage/emulated/"
    /**
     * Computed once, on first use of the object: the public Documents directory with
     * BACKUP_RELATIVE_PATH appended, so it ends in StarNote/backup.
     */
    val BACKUP_ABSOLUTE_PATH = defaultBackupAbsolutePath()
    const val AUT0_BACKUP_RETRY_TIME_SECOND = 30L

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day and fits in an Int.
     */
    const val LOCAL_BACKUP_KEEP_INTERVAL_TIME_MILLIS = 24 * 60 * 60 * 1000

    fun defaultBackupAbsolutePath() : String {
        val backupPathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        return Paths.append(java.nio.file.Paths.get(backupPathName.absolutePath), BACKUP_RELATIVE_PATH).absolutePathString()
    }
}
