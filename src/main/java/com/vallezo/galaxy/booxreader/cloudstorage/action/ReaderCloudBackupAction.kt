/*
 * Runs a reader-data cloud backup as one RxJava chain. It first checks that there is work to do, a
 * network and enough local space. It then builds one ReaderBackupArgs per metadata entry and makes
 * sure the cloud backup folder exists. Each entry is then skipped if a backup record or a cloud
 * file already exists; otherwise it is written as a local file, uploaded, and its local file
 * deleted. Completion saves the account's backup time, while an error is stored on the context; a
 * CloudBackupCompleteEvent is posted in both cases, and doFinally removes the local backup folder.
 * The small Predicate and Function classes turn the sub-actions' Boolean results into filters and
 * pass the same args onward.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import android.os.Environment
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.StatFsUtils
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.common.exception.ContentException
import com.vallezo.android.sdk.data.common.exception.SpaceNotEnoughException
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext
import com.vallezo.galaxy.booxreader.cloudstorage.event.CloudBackupCompleteEvent
import com.vallezo.galaxy.booxreader.cloudstorage.event.StartBackupEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.io.File

class ReaderCloudBackupAction(val backupContext: ReaderBackupContext) :
    BaseAppAction<ReaderCloudBackupAction>(backupContext.bundle) {

    companion object {
        // Minimum free local storage (250 MB) required before a backup starts.
        private const val EXPORT_LIMIT_STORAGE_SIZE = 262144000L

        /**
         * Throws only when the file exists, its storage is mounted and the reported size is above
         * zero but under the limit. Example: 200 MB free is 209715200, below 262144000, so it
         * throws. A missing file, unmounted storage or a size of zero or less returns without
         * throwing.
         */
        fun checkFreeSpace(file: File) {
            if (file.exists() && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState(file)) {
                val availableSize = StatFsUtils.getAvailableSize(file.absolutePath)
                if (availableSize <= 0) return
                if (availableSize < EXPORT_LIMIT_STORAGE_SIZE) {
                    LogUtils.file(
                        Companion::class.java.simpleName,
                        "checkFreeSpace() SpaceNotEnoughException path:" + file.path
                                + ";exists:" + file.exists()
                                + ";freeSpace:" + availableSize
                                + ";exportLimitStorageSize:" + EXPORT_LIMIT_STORAGE_SIZE
                    )
                    throw SpaceNotEnoughException()
                }
            }
        }
    }

    /**
     * Builds and creates providerRootPath/accountId/BooxReader. verifyFreeSpace, prepareBackupArgs
     * and deleteLocalBackupDir each call this, so each of them makes the folder before using the
     * path.
     */
    fun getLocalBackupPath(): String {
        val accountType = backupContext.cloudProvider.providerType
        val accountId = backupContext.cloudProvider.accountId
        accountType.ensureCreateRootPath()
        val providerRootPath = accountType.providerRootPath
        val rootCloudPath = providerRootPath + File.separator + accountId + File.separator + "BooxReader"
        FileUtils.mkdirs(rootCloudPath)
        return rootCloudPath
    }

    /**
     * Cloud-side counterpart of getLocalBackupPath; prepareBackupArgs joins each metadata name
     * onto it.
     */
    fun getCloudBackupRoot(): String {
        val providerType = backupContext.cloudProvider.providerType
        return FileUtils.combinePath(CloudStorageConstants.getCloudOnyxPath(providerType), "BooxReader")
    }

    /**
     * Called only from doOnComplete. When providerAccountModel is null the time is not updated,
     * but saveAccountAsync still runs.
     */
    fun markAccountBackedUp() {
        val cloudProvider = backupContext.cloudProvider
        cloudProvider.providerAccountModel?.updateLastBackupTime()
        cloudProvider.saveAccountAsync()
    }

    /**
     * Drops the uploaded CloudFileBean and re-emits its own args, so BackupFileCleaner receives
     * the path to delete.
     */
    class UploadArgsMapper(private val args: ReaderBackupArgs) : Function<CloudFileBean, ReaderBackupArgs> {
        override fun apply(t: CloudFileBean): ReaderBackupArgs {
            return args
        }
    }

    override fun create(): Observable<ReaderCloudBackupAction> {
        // If either filter drops the item, the chain completes without emitting, so doOnComplete
        // still marks the account and posts the complete event; checkNetworkAvailable leaves its
        // reason in backupContext.throwable. An exception from verifyFreeSpace goes to doOnError
        // instead.
        return Observable.just(this)
            .observeOn(bundle.backupObserveOn)
            .filter { !backupContext.isEmpty() }
            .filter { checkNetworkAvailable() }
            .doOnNext { verifyFreeSpace() }
            .doOnNext { prepareBackupArgs() }
            .doOnNext { bundle.postEvent(StartBackupEvent(backupContext)) }
            .concatMap { ensureBackupDirReady() }
            .concatMap { createCloudBackupDir() }
            .concatMap { Observable.fromIterable(backupContext.backupArgsList) }
            .concatMap { checkBackupRecordExists(it) }
            .concatMap { checkCloudFileExists(it) }
            .concatMap { localBackup(it) }
            .flatMap { uploadBackup(it) }
            .observeOn(bundle.backupObserveOn)
            .doOnNext(BackupFileCleaner.instance)
            .doOnComplete {
                markAccountBackedUp()
                bundle.postEvent(CloudBackupCompleteEvent(backupContext))
            }
            .doOnError { throwable ->
                backupContext.throwable = throwable
                bundle.postEvent(CloudBackupCompleteEvent(backupContext))
            }
            .doFinally { deleteLocalBackupDir() }
            .observeOn(mainUIScheduler)
            .map { this }
    }

    /**
     * Reuses an initialized context as is; otherwise runs EnsureCloudBackupDirCreateAction and
     * stores its emitted bean as backupDirCloudFileBean.
     */
    fun ensureBackupDirReady(): Observable<ReaderBackupContext> {
        return if (backupContext.isInitialized()) {
            Observable.just(backupContext)
        } else {
            EnsureCloudBackupDirCreateAction(backupContext.cloudProvider)
                .build()
                .doOnNext { backupContext.backupDirCloudFileBean = it }
                .map { backupContext }
        }
    }

    /**
     * Runs the folder action again even when ensureBackupDirReady already did.
     */
    fun createCloudBackupDir(): Observable<CloudFileBean> {
        return EnsureCloudBackupDirCreateAction(backupContext.cloudProvider).build()
    }

    /**
     * getLocalBackupPath creates the folder first, so checkFreeSpace can find it.
     */
    fun verifyFreeSpace() {
        val localBackupPath = File(getLocalBackupPath())
        checkFreeSpace(localBackupPath)
    }

    /**
     * Returns false, which drops the chain item. For an automatic backup on a Wi-Fi-only account,
     * only Wi-Fi is checked (code 601); in every other case any connection is enough (code 602). A
     * missing account model returns false without setting throwable.
     */
    fun checkNetworkAvailable(): Boolean {
        val accountModel = backupContext.cloudProvider.providerAccountModel ?: return false
        if (accountModel.backupWifiOnly && backupContext.autoBackup) {
            if (!NetworkUtils.isWifiConnected(ResManager.appContext)) {
                backupContext.throwable =
                    ContentException.NetworkException(601, "Wifi disconnected.")
                Debug.w(ReaderCloudBackupAction::class.java, "Wifi disconnected.")
                return false
            }
        } else if (!NetworkUtils.isNetworkConnected(ResManager.appContext)) {
            backupContext.throwable =
                ContentException.NetworkException(602, "Network disconnected.")
            Debug.w(ReaderCloudBackupAction::class.java, "Network disconnected.")
            return false
        }
        return true
    }

    /**
     * Appends without clearing, so any args already in the list are backed up as well. Example: a
     * metadata entry named a.db gets localRoot/a.db and cloudRoot joined with a.db.
     */
    fun prepareBackupArgs() {
        val localRootPath = getLocalBackupPath()
        val cloudRootPath = getCloudBackupRoot()
        val metaDataList = backupContext.metadataList
        val backupArgsList = backupContext.backupArgsList
        metaDataList.forEach { metadata ->
            backupArgsList.add(
                ReaderBackupArgs(
                    metadata,
                    localRootPath + "/" + metadata.name,
                    FileUtils.combinePath(cloudRootPath, metadata.name)
                )
            )
        }
    }

    /**
     * CheckBackupRecordExistAction emits a Boolean. Only false passes, so an entry with an
     * existing record goes no further.
     */
    fun checkBackupRecordExists(backupArgs: ReaderBackupArgs): Observable<ReaderBackupArgs> {
        return CheckBackupRecordExistAction(backupContext, backupArgs)
            .build()
            .filter(RecordMissingPredicate.instance)
            .map(RecordArgsMapper(backupArgs))
    }

    /**
     * As with records, only a false answer lets the entry continue to localBackup.
     */
    fun checkCloudFileExists(backupArgs: ReaderBackupArgs): Observable<ReaderBackupArgs> {
        return CheckCloudFileExistAction(backupContext, backupArgs)
            .build()
            .filter(CloudFileMissingPredicate.instance)
            .map(CloudFileExistArgsMapper(backupArgs))
    }

    /**
     * Only a true result continues; a false one drops the entry without an error.
     */
    fun localBackup(backupArgs: ReaderBackupArgs): Observable<ReaderBackupArgs> {
        return LocalBackupAction(bundle, backupArgs)
            .build()
            .filter(TruePredicate.instance)
            .map(LocalBackupArgsMapper(backupArgs))
    }

    /**
     * No filter here: each CloudFileBean the upload emits becomes one args item for cleanup.
     */
    fun uploadBackup(backupArgs: ReaderBackupArgs): Observable<ReaderBackupArgs> {
        return ReaderUploadAction(backupContext, backupArgs)
            .build()
            .map(UploadArgsMapper(backupArgs))
    }

    /**
     * Called from doFinally, so it runs on complete, error or dispose.
     */
    fun deleteLocalBackupDir() {
        val localPath = getLocalBackupPath()
        FileUtils.deleteFile(localPath, true)
    }

    /**
     * Passes the Boolean through unchanged. Like the other predicates it holds no state, so one
     * shared instance serves every call.
     */
    class TruePredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return t
        }

        companion object {
            val instance: TruePredicate = TruePredicate()
        }
    }

    /**
     * Ignores the Boolean, which TruePredicate has already checked, and forwards the args.
     */
    class LocalBackupArgsMapper(private val args: ReaderBackupArgs) : Function<Boolean, ReaderBackupArgs> {
        override fun apply(t: Boolean): ReaderBackupArgs {
            return args
        }
    }

    /**
     * Inverts the result, so a missing record means the backup goes ahead.
     */
    class RecordMissingPredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return !t
        }

        companion object {
            val instance: RecordMissingPredicate = RecordMissingPredicate()
        }
    }

    class RecordArgsMapper(private val args: ReaderBackupArgs) : Function<Boolean, ReaderBackupArgs> {
        override fun apply(t: Boolean): ReaderBackupArgs {
            return args
        }
    }

    /**
     * Inverts the result, so only a missing cloud file lets the backup proceed.
     */
    class CloudFileMissingPredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return !t
        }

        companion object {
            val instance: CloudFileMissingPredicate = CloudFileMissingPredicate()
        }
    }

    class CloudFileExistArgsMapper(private val args: ReaderBackupArgs) : Function<Boolean, ReaderBackupArgs> {
        override fun apply(t: Boolean): ReaderBackupArgs {
            return args
        }
    }

    /**
     * Runs once per uploaded entry, after its upload, and deletes only that entry's
     * backupFilePath.
     */
    class BackupFileCleaner : Consumer<ReaderBackupArgs> {
        override fun accept(t: ReaderBackupArgs) {
            deleteBackupFile(t)
        }

        private fun deleteBackupFile(backupArgs: ReaderBackupArgs) {
            FileUtils.deleteFile(backupArgs.backupFilePath)
        }

        companion object {
            val instance: BackupFileCleaner = BackupFileCleaner()
        }
    }
}
