/*
 * Uploads a prepared note backup file into a cloud backup directory as one RxJava chain. The chain
 * first gets the record provider and the remote backup directory bean and stores both in lateinit
 * fields. It then uploads noteFile and looks up the uploaded record by its returned local path.
 * For auto backups only, it next deletes the remote file recorded under the local backup path and
 * renames the new upload to noteFileName. Callers must set noteFile and noteFileName before
 * subscribing, and local files are deleted once the chain terminates or is disposed.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.cloudstorage.common.action.EnsureCloudStorageRecordProviderAction
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.ui.data.BackupContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.FilenameUtils

class UploadBackupFileToCloudAction(baseCloudStorageProvider: BaseCloudStorageProvider,
                                    editorBundle: EditorBundle,
                                    private val backupContext: BackupContext): RxBaseBackupAction<UploadBackupFileToCloudAction>(editorBundle) {

    private val cloudStorageProvider = baseCloudStorageProvider
    private lateinit var recordProvider: CloudStorageRecordProvider
    private lateinit var backupDirCloudFileBean: CloudFileBean
    private lateinit var uploadCloudFileBean: CloudFileBean
    /**
     * Must be assigned before create() is subscribed, because createFileBean reads it during
     * upload; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var noteFile: File
    /**
     * Used both as the rename target and as the last segment of getLocalBackupPath, so the delete
     * lookup and the rename refer to the same name.
     */
    lateinit var noteFileName: String


    /**
     * Steps must stay in this order: uploadNoteFile needs backupDirCloudFileBean, and both
     * deleteRemoteBackup and the upload lookup need recordProvider, which the earlier doOnNext
     * calls set. An error at any step skips the rest, but doFinally still starts cleanup.
     */
    override fun create(): Observable<UploadBackupFileToCloudAction> {
        return Observable.just(this)
                .flatMap { EnsureCloudStorageRecordProviderAction(cloudStorageProvider).build() }
                .observeOn(backupProviderObserveOn)
                .doOnNext { this.recordProvider = it }
                .flatMap { EnsureCloudBackupDirCreateAction(cloudStorageProvider).build() }
                .observeOn(backupProviderObserveOn)
                .doOnNext { this.backupDirCloudFileBean = it }
                .flatMap { uploadNoteFile() }
                .flatMap { deleteRemoteBackup() }
                .flatMap { renameRemoteFile() }
                .doFinally { this.cleanUpAsync() }
                .map { this }
    }

    /**
     * Cleanup runs as a separate subscription on the IO scheduler, so file deletion happens off
     * the calling thread and the result of the main chain does not wait for it.
     */
    private fun cleanUpAsync() {
        Observable.just(this)
                .observeOn(Schedulers.io())
                .doOnNext {
                   this.deleteLocalFiles()
                }
                .subscribe()
    }

    /**
     * 创建文件属性
     */
    private fun createFileBean(filePath:String): CloudFileBean {
            // Both timestamps are read separately, so they can differ by a few milliseconds.
            val fileBean = CloudFileBean.create(Provider.getProviderFromPath(filePath))
            fileBean.localFilePath = filePath
            fileBean.dir = FileUtils.isDirectory(File(filePath))
            fileBean.createdAt = System.currentTimeMillis()
            fileBean.updatedAt = System.currentTimeMillis()
            fileBean.name = FilenameUtils.getName(filePath)
            fileBean.syncStatus = SyncStatus.NEW_FROM_LOCAL
            fileBean.cloudFilePath = CloudFileBean.getCloudFilePath(filePath)
            // Size and MD5 are filled only for non-directories; directories keep whatever defaults
            // CloudFileBean.create sets.
            if (!fileBean.dir) {
                fillFileMetadata(fileBean, filePath)
            }
        return fileBean
    }

    private fun deleteLocalFiles() {
        // Any exception is swallowed, so a failed deletion never surfaces to the backup result.
        try {
            uploadCloudFileBean.localFilePath?.let { File(it) }?.let { FileUtils.deleteQuietly(it) }
            FileUtils.deleteQuietly(File(getLocalBackupPath()))
        } catch (exception: Exception) {
            // cleanup is best effort
        }
    }

    private fun deleteRemoteBackup(): Observable<UploadBackupFileToCloudAction> {
       // Manual backups keep every earlier remote copy, so the chain simply passes this action
       // along.
       return if(!backupContext.isAutoBackup) {
                Observable.just(this)
            } else {
                // When no record exists for the backup path, for example on the first auto backup,
                // there is nothing to delete and the chain continues.
                val bean = recordProvider.queryFileInfoByLocalPath(getLocalBackupPath())
                    ?: return Observable.just(this)
                val data = CloudFileOperation.OperationData()
                data.origin = bean.uniqueId
                data.path = bean.cloudFilePath
                val selectHelper: SelectionHelper<CloudFileOperation.OperationData> =
                    SelectionHelper()
                // deleteFile receives the target as a JSON-serialized selection keyed by this
                // class's simple name, holding one entry with the record's uniqueId and cloud
                // path.
                selectHelper.getEnsureSelectedModel(this::class.java.simpleName)
                    .toggleSelectData(data)
                val operation = CloudFileOperation()
                operation.provider = cloudStorageProvider.providerType
                operation.dataJson = JSONUtils.toJson(selectHelper)
                operation.isCloudOperate = true
                operation.accountId = cloudStorageProvider.accountId
                return cloudStorageProvider.deleteFile(operation)
                    .map { this }
            }
    }

    private fun getLocalBackupPath(): String {
        // For example, a drive backup directory "/x/backup" and noteFileName "note.zip" give
        // "/x/backup/note.zip".
        return getDriveLocalBackupDir(cloudStorageProvider) + File.separator +noteFileName
    }

    private fun renameRemoteFile(): Observable<UploadBackupFileToCloudAction> {
        return if (!backupContext.isAutoBackup) {
            Observable.just(this)
        } else {
            val data = CloudFileOperation.OperationData()
            data.origin = uploadCloudFileBean.uniqueId
            data.path = uploadCloudFileBean.localFilePath
            data.newName = noteFileName
            val operation = CloudFileOperation()
            operation.provider = cloudStorageProvider.providerType
            // Unlike the delete step, rename takes a plain JSON list with the single operation
            // entry.
            operation.dataJson = JSONUtils.toJson(listOf(data))
            operation.accountId = cloudStorageProvider.accountId
            return cloudStorageProvider.renameFile(operation)
                .map { this }
        }
    }

    /**
     * 计算md5和size
     */
    private fun fillFileMetadata(fileBean: CloudFileBean, filePath: String) {
        val file = File(filePath)
        // Paths that are not regular files return early and leave size and md5 unset.
        if (!file.isFile) {
            return
        }
        fileBean.size = FileUtils.sizeOf(file)
        fileBean.md5 = com.vallezo.android.sdk.base.utils.FileUtils.computeFullMD5Safely(filePath)
    }

    private fun uploadNoteFile(): Observable<MutableList<CloudFileBean>> {
        val noteCloudFileBean = createFileBean(noteFile.absolutePath)
        noteCloudFileBean.parentId = backupDirCloudFileBean.uniqueId
        // Only one bean is uploaded, so only the first result in the returned list is examined.
        return cloudStorageProvider.uploadFiles(mutableListOf(noteCloudFileBean))
                .observeOn(cloudStorageProvider.observeOn)
                .doOnNext { cloudResultFileBeanList: MutableList<CloudFileBean>? ->
                    val localPath =
                        cloudResultFileBeanList?.firstOrNull()?.localFilePath
                    // Throwing inside doOnNext turns into onError, so a missing path or a missing
                    // database record stops the chain before the delete and rename steps.
                    if (localPath == null) {
                        LogUtils.file(javaClass.simpleName,
                            "localPath is null,noteCloudFileBean localPath:" + noteCloudFileBean.localFilePath)
                        throw java.lang.Exception("localPath is null,noteCloudFileBean localPath:" + noteCloudFileBean.localFilePath)
                    }
                    val queryUploadCloudFileBean = recordProvider.queryFileInfoByLocalPath(localPath)
                    if (queryUploadCloudFileBean == null) {
                        LogUtils.file(javaClass.simpleName,
                            "not found queryUploadCloudFileBean from db,localPath:" + localPath
                        )
                        throw java.lang.Exception("not found queryUploadCloudFileBean from db,localPath:" + localPath)
                    }
                    // Kept for renameRemoteFile, which uses its uniqueId and local path, and for
                    // deleteLocalFiles.
                    uploadCloudFileBean = queryUploadCloudFileBean
                }
    }
}
