/*
 * Copies the file at args.metadata's native path to args.backupFilePath on the backup scheduler
 * and emits whether that file exists afterwards. Any failure during the copy is caught in
 * tryBackup, and verifyBackupFile stores a BackupToLocalException in args when no file is found.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupArgs
import com.vallezo.galaxy.booxreader.cloudstorage.exceprion.BackupToLocalException
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileInputStream

class LocalBackupAction(bundle: DocumentCollectionBundle, exportArgs: ReaderBackupArgs) : BaseAppAction<Boolean>(bundle) {
    val args = exportArgs

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(bundle.backupObserveOn)
            .map { tryBackup() }
            .map { verifyBackupFile() }
    }

    fun tryBackup(): Boolean {
        return runCatching {
            FileInputStream(args.metadata.nativeAbsolutePath()).use { ios ->
                FileUtils.copyToFile(ios, File(args.backupFilePath))
            }
        }.isSuccess
    }

    fun verifyBackupFile(): Boolean {
        if (FileUtils.fileExist(args.backupFilePath)) {
           return true
        }
        args.throwable = BackupToLocalException()
        return false
    }
}
