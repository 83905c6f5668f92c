/*
 * Resolves where backup files are written. getBackupPaths lists one candidate root per mounted
 * storage volume. getBackupDirPath checks the choice saved in MMKVBackup against those roots and
 * falls back to the default path. The two file-path builders then place timestamped .note files
 * under that directory, creating parent folders first.
 */
package com.vallezo.android.sdk.universal.ui.data

import android.os.Environment

import androidx.core.content.ContextCompat

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.R

import java.nio.file.Paths
import java.util.Date

import kotlin.io.path.absolutePathString

object BackupFilePaths {

    fun getBackupPaths(): List<String> {
        val externalFilesDirs = ContextCompat.getExternalFilesDirs(ResManager.getAppContext(), Environment.DIRECTORY_DOCUMENTS)
        // Only mounted volumes are kept. Removing the app-specific segment turns each volume's
        // Documents directory into the volume's own Documents folder. For example,
        // /storage/emulated/0/Android/data/pkg/files/Documents becomes
        // /storage/emulated/0/Documents, and then StarNote/backup is appended.
        return externalFilesDirs.filterNotNull().filter { Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED }
            .map { it.absolutePath.replace("/Android/data/${ResManager.getAppContext().packageName}/files", "") }
            .map { com.vallezo.android.sdk.base.extension.Paths.append(Paths.get(it), BackupConstant.BACKUP_RELATIVE_PATH).absolutePathString() }
    }

    fun getBackupDirPath(): String {
        var backupPath = MMKVBackup.getBackupPathOption().get()
        // A saved path that is null, blank or not among the currently mounted roots is replaced by
        // the default and saved back, so a path on a removed volume is not reused.
        if (backupPath !in getBackupPaths() || backupPath == null || backupPath.isBlank()) {
            backupPath = BackupConstant.BACKUP_ABSOLUTE_PATH
            MMKVBackup.getBackupPathOption().put(backupPath)
        }
         val path =  Paths.get(backupPath)
        // Ensures the directory exists before callers write into it.
        com.vallezo.android.sdk.base.extension.Paths.createDirectoriesSafely(path)
        return backupPath
    }

    /**
     * Stores the path as given. getBackupDirPath will still discard it later if it is not one of
     * getBackupPaths.
     */
    fun configBackupPath(path: String) {
        MMKVBackup.getBackupPathOption().put(path)
    }

    fun localNoteBackupFilePath(noteModel: SyncNoteModel): String {
        val dateTime = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date())
        // The file name is the FAT-safe note title, an underscore, the current timestamp, and the
        // .note extension.
        val title = FileUtils.getValidFileName(FileUtils.buildValidFatFilename(noteModel.title) + "_" + dateTime, ".note")
        val path = Paths.get(getBackupDirPath(), title)
        com.vallezo.android.sdk.base.extension.Paths.createParentDirectoriesSafely(path)
        return path.absolutePathString()
    }

    fun localAllNoteBackupFilePath(): String {
        val dateTime = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date())
        val title = ResManager.getString(R.string.backup_file_name)
        // Manual full backups go into a subfolder named by this string. The !! throws if the
        // lookup returns null.
        val zipName = ResManager.getString(R.string.manual_backup_file_name)!!
        val path = Paths.get(getBackupDirPath(),zipName, "${title}_$dateTime.note")
        com.vallezo.android.sdk.base.extension.Paths.createParentDirectoriesSafely(path)
        return path.absolutePathString()
    }
}
