/*
 * Finds or creates a backup folder at the root of a cloud storage account and emits it as one
 * CloudFileBean. create() switches to the provider's scheduler and runs ensureCloudBackupDir. That
 * method searches the account for the folder name and keeps only root-level directories with
 * exactly that name. If one is found, the first match is emitted. Otherwise it removes any stored
 * record for the local backup path, makes the local directory and asks the provider to create the
 * folder, emitting the first entry of the result.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.io.IOException
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.FilenameUtils

open class EnsureCloudBackupDirCreateAction(
    baseCloudStorageProvider: BaseCloudStorageProvider,
    val backupFolderName: String = "StarNote"
) : RxBaseAction<CloudFileBean>() {

    val provider: BaseCloudStorageProvider = baseCloudStorageProvider

    /**
     * Takes the first entry of a list result; first() throws NoSuchElementException on an empty
     * list, which reaches subscribers as an error.
     */
    class FirstFileMapper private constructor() : Function<CloudFileListResult, CloudFileBean> {
        override fun apply(result: CloudFileListResult): CloudFileBean {
            return result.ensureList().first()
        }

        companion object {
            val firstFileMapper = FirstFileMapper()
        }
    }

    override fun create(): Observable<CloudFileBean> {
        return Observable.just(this)
            .observeOn(provider.observeOn)
            .flatMap { ensureCloudBackupDir() }
    }

    @Throws(IOException::class)
    fun getDriveLocalBackupDir(driver: BaseCloudStorageProvider): String {
        val providerType = driver.providerType
        val accountId = driver.accountId

        providerType.ensureCreateRootPath()

        // For example, root path "/r", account id "a" and the default name give "/r/a/StarNote".
        return providerType.providerRootPath + File.separator + accountId + File.separator + backupFolderName
    }

    @Throws(IOException::class)
    fun ensureCloudBackupFolder(): Observable<CloudFileBean> {
        val backDir = getDriveLocalBackupDir(provider)
        val file = File(backDir)
        // Creates any missing parent directories and throws IOException if the directory cannot be
        // made.
        FileUtils.forceMkdir(file)
        val backDirPath = file.absolutePath
        val fileBean = buildLocalFileBean(backDirPath)
        return provider.createFolder(fileBean)
            .map(FirstFileMapper.firstFileMapper)
    }

    fun buildLocalFileBean(filePath: String): CloudFileBean {
        val fileBean = CloudFileBean.create(Provider.getProviderFromPath(filePath))
        fileBean.localFilePath = filePath
        // Read from disk, so a path that does not exist yet is treated as a file rather than a
        // directory.
        fileBean.dir = FileUtils.isDirectory(File(filePath))
        fileBean.createdAt = System.currentTimeMillis()
        fileBean.updatedAt = System.currentTimeMillis()
        fileBean.name = FilenameUtils.getName(filePath)
        fileBean.syncStatus = SyncStatus.NEW_FROM_LOCAL
        fileBean.cloudFilePath = CloudFileBean.getCloudFilePath(filePath)
        if (!fileBean.dir) {
            fillFileDetails(fileBean, filePath)
        }
        return fileBean
    }

    fun ensureCloudBackupDir(): Observable<CloudFileBean> {
        val args = CloudFileQueryArgs()
        args.provider = provider.providerType.title
        args.accountId = provider.accountId
        args.parentId = null
        // The search is asked to sort by creation time, newest first, so the later first() takes
        // the most recently created match.
        args.fetchPolicy = 0
        args.sortBy = SortBy.CreationTime
        args.order = SortOrder.Desc
        args.query = backupFolderName

        return provider.searchFileInfoList(args)
            .map<List<CloudFileBean>> { this.filterBackupFolders(it) }
            .observeOn(provider.observeOn)
            .flatMap { targetDirs ->
                if (targetDirs.isEmpty()) {
                    // No matching folder is at the account root, so any record stored for the
                    // local backup path is deleted before the folder is created again.
                    deleteLocalFileRecord()
                    return@flatMap ensureCloudBackupFolder()
                }
                Observable.just(targetDirs.first())
            }
    }

    fun filterBackupFolders(it: CloudFileListResult): List<CloudFileBean> {
        return it.ensureList()
            .filter { cloudFile -> cloudFile.dir && cloudFile.name == backupFolderName && cloudFile.parentId.isNullOrEmpty() }
    }

    @Throws(IOException::class)
    fun deleteLocalFileRecord() {
        val backDir = getDriveLocalBackupDir(provider)
        val cloudFileRecordProvider: CloudStorageRecordProvider = provider.cloudStorageRecordProvider
        // When no record matches the path, nothing is deleted.
        cloudFileRecordProvider.queryFileInfoByLocalPath(File(backDir).path)?.let { backDirRecord ->
            cloudFileRecordProvider.delete(backDirRecord)
        }
    }

    fun fillFileDetails(fileBean: CloudFileBean, filePath: String) {
        val file = File(filePath)
        // Paths that are missing or are not regular files keep their size and md5 unset.
        if (!file.isFile) {
            return
        }
        fileBean.size = FileUtils.sizeOf(file)
        fileBean.md5 = com.vallezo.android.sdk.base.utils.FileUtils.computeFullMD5Safely(filePath)
    }

}
