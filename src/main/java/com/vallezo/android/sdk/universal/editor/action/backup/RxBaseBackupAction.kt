/*
 * Base class for backup actions: it supplies schedulers, free-space checks, and handling of a
 * per-account local drive folder. Both free-space checks pass their directory to checkFreeSpace2,
 * which throws SpaceNotEnoughException when mounted storage is below a fixed byte minimum.
 * Subclasses call these checks and helpers from their own Rx chains. cleanExpiredDriverLocalFiles
 * resolves its folder through getDriveLocalBackupDir, which also makes sure the provider root path
 * exists.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import android.os.Environment
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.StatFsUtils
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.data.common.exception.SpaceNotEnoughException
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.ui.data.BackupFilePaths
import io.reactivex.rxjava3.core.Scheduler
import java.io.File
import java.io.IOException

abstract class RxBaseBackupAction<T>(val docManagerBundle: EditorBundle) : RxBaseAction<T>() {

    /**
     * These getters ask the bundle again on every access rather than caching a scheduler.
     */
    val noteObserveOn: Scheduler get() = docManagerBundle.noteScheduler()

    val backupIoObserveOn: Scheduler get() = docManagerBundle.ioSequenceScheduler()

    val backupProviderObserveOn: Scheduler get() = docManagerBundle.coreScheduler()

    @Throws(SpaceNotEnoughException::class)
    fun checkBackupDirFreeSpace() {
        val path = File(BackupFilePaths.getBackupDirPath())
        checkFreeSpace2(path)
    }

    @Throws(SpaceNotEnoughException::class)
    fun checkInternalFreeSpace() {
        // When the external cache dir is null, the check is skipped and nothing is thrown.
        ResManager.appContext.externalCacheDir?.apply {
            checkFreeSpace2(this)
        }
    }

    @Throws(IOException::class)
    fun cleanExpiredDriverLocalFiles(baseCloudStorageProvider: BaseCloudStorageProvider) {
        // Resolving this path also calls ensureCreateRootPath on the provider type.
        val localDrivePath = getDriveLocalBackupDir(baseCloudStorageProvider)
        val path = File(localDrivePath)
        if (!FileUtils.fileExist(path)) {
            return
        }
        val timestamp = System.currentTimeMillis()
        // files untouched for one day are expired
        val expiredTime = 1000 * 60 * 60 * 24
        // Only direct children are checked; listFiles returns null for a non-directory or I/O
        // error. A file modified 25 hours ago is deleted, while one modified 23 hours ago is kept.
        val expiredFiles = path.listFiles()
            ?.filter { timestamp - it.lastModified() >= expiredTime }
        // isNonBlank guards against a null or empty list before the non-null assertion.
        if (expiredFiles.isNonBlank()) {
            for (file in expiredFiles!!) {
                onyx.org.apache.commons.io.FileUtils.deleteQuietly(file)
            }
        }
    }

    @Throws(IOException::class)
    fun getDriveLocalBackupDir(baseCloudStorageProvider: BaseCloudStorageProvider): String {
        val providerType = baseCloudStorageProvider.providerType
        val accountId = baseCloudStorageProvider.accountId
        providerType.ensureCreateRootPath()
        val providerRootPath = providerType.getProviderRootPath()
        val separator = File.separator
        // Produces providerRootPath/accountId/StarNote, using the platform separator.
        return "${providerRootPath}${separator}${accountId}${separator}StarNote"
    }

    @Throws(SpaceNotEnoughException::class)
    private fun checkFreeSpace2(file: File) {
        // A missing file or unmounted storage passes silently instead of failing the check.
        if (!file.exists() || (Environment.getExternalStorageState(file) != Environment.MEDIA_MOUNTED)) {
            return
        }
        val path = file.absolutePath!!
        val freeSpace = StatFsUtils.getAvailableSize(path)
        // A free size of zero or less is treated as unknown and lets the backup go ahead.
        if (freeSpace <= 0) {
            return
        }
        val minSpace = 262144000L
        // Only a value strictly below the minimum fails; exactly the minimum passes.
        if (freeSpace < minSpace) {
            LogUtils.file(javaClass.simpleName, "checkFreeSpace() SpaceNotEnoughException path:"
                    + file.path + ";exists:" + file.exists() + ";freeSpace:" + freeSpace + ";exportLimitStorageSize:" + minSpace)
            throw SpaceNotEnoughException()
        }
    }
}
