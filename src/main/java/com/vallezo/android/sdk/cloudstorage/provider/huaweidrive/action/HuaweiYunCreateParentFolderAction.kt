/*
 * Makes sure each folder between the provider root and a file's local location exists on the
 * drive, then emits the same CloudFileBean with parentId pointing at the deepest such folder. It
 * derives folder names from the local path, checks the local record store for each cumulative path
 * from the top down, and creates only the folders after the last recorded one, each inside the
 * previous. The work runs inside the observable stream and mutates fileBean, so subscribers see
 * the updated parentId.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunCreateFolderRequest

import io.reactivex.rxjava3.core.Observable

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

class HuaweiYunCreateParentFolderAction internal constructor(private val huaweiYunProvider: HuaweiYunProvider,
                                                              private val fileBean: CloudFileBean)
    : BaseCloudStorageAction<CloudFileBean>() {

    override fun getProvider(): HuaweiYunProvider {
        return huaweiYunProvider
    }

    /**
     * doOnNext runs the blocking checks and creations; map then emits fileBean, whose parentId
     * ensureParentFolder has already updated.
     */
    override fun create(): Observable<CloudFileBean> {
        return createObservable()
                .doOnNext { ensureParentFolder(fileBean) }
                .map { fileBean }
    }

    /**
     * Creates the names in order, each inside the folder created just before; the first goes under
     * parent's uniqueId, or "root" when parent is null, and a parent with a null uniqueId throws.
     * Returns the last created folder, or parent unchanged for an empty list.
     */
    private fun createFolderChain(parent: CloudFileBean?, folderNameList: List<String>): CloudFileBean?{
        var cloudFilePath: CloudFileBean? = parent
        for (folderName in folderNameList) {
            val folder = CloudFileBean()
            val parentId = if (cloudFilePath != null) cloudFilePath.uniqueId!! else "root"
            folder.parentId = parentId
            folder.name = folderName
            folder.createdAt = System.currentTimeMillis()
            folder.updatedAt = System.currentTimeMillis()

            val createdFolder: HuaweiYunFileListResult.File =
                HuaweiYunCreateFolderRequest(huaweiYunProvider, folder).execute()
            // update file info in database
            cloudFilePath = huaweiYunProvider.toCloudFile(createdFolder)
            // Only the original parent record is saved here, once per loop pass; the newly created
            // folders are not saved by this method.
            if (parent != null) {
                huaweiYunProvider.cloudStorageRecordProvider.saveCloudFiles(listOf(parent))
            }
        }
        return cloudFilePath
    }

    /**
     * Example: with provider root /r and local file /r/a/b/c/f.txt, the names are [b, c] and the
     * relative paths [b, b/c]; if /r/a/b has a record but /r/a/b/c does not, index ends at 1,
     * parentId is set to b's id, and only c is created under b.
     */
    private fun ensureParentFolder(fileBean: CloudFileBean) {
        val needCreateFolders = splitFolderNames(fileBean)
        val needCreateFoldersPath = buildFolderPaths(fileBean, needCreateFolders)
        if (needCreateFoldersPath.isEmpty()) {
            return
        }
        // Cuts the local path at the deepest relative folder path, leaving the directory the
        // relative paths are joined to; in the example this is /r/a/.
        val providerLocalRootPath = StringUtils.substringBefore(fileBean.localFilePath, needCreateFoldersPath.last())
        var index = 0
        var lastExistCloudFileParent: CloudFileBean? = null
        for (currentFolderPath in needCreateFoldersPath) {
            index++
            val currentLocalFolderPath = FilenameUtils.concat(providerLocalRootPath, currentFolderPath)!!
            val cloudFilePath = huaweiYunProvider.cloudStorageRecordProvider.queryFileInfoByLocalPath(currentLocalFolderPath)
            if (cloudFilePath == null) {
                // Undoes the increment so index counts only the leading folders that already have
                // records, which is where creation resumes.
                index--
                // do create
                break
            }
            lastExistCloudFileParent = cloudFilePath
        }
        if (lastExistCloudFileParent != null) {
            fileBean.parentId = lastExistCloudFileParent.uniqueId
        }
        // index equal to the folder count means every folder already has a record, so parentId
        // already points at the deepest one.
        if (index < 0 || index >= needCreateFolders.size) {
            return
        }

        val pendingCreateFolders = needCreateFolders.subList(index, needCreateFolders.size)
        val currentCloudFileParent = createFolderChain(lastExistCloudFileParent, pendingCreateFolders)
        if (currentCloudFileParent != null) {
            fileBean.parentId = currentCloudFileParent.uniqueId
        }

    }

    /**
     * build needCreateFolders path
     */
    private fun buildFolderPaths(fileBean: CloudFileBean, folder: List<String>): List<String> {
        Debug.d(HuaweiYunCreateParentFolderAction::class.java, "currentFilePath : cloud : " + fileBean.cloudFilePath + " local : " + fileBean.localFilePath)
        // Turns names [b, c] into cumulative relative paths [b, b/c] using the platform separator;
        // an empty list gives an empty result.
        val folderFullPaths = mutableListOf<String>()
        val currentCreateFoldPath = StringBuilder()
        for (createFoldName in folder) {
            currentCreateFoldPath.append(createFoldName)
            val needCreateFolds = currentCreateFoldPath.toString()
            folderFullPaths.add(needCreateFolds)
            Debug.d(HuaweiYunCreateParentFolderAction::class.java, "currentCreateFoldPath : " + currentCreateFoldPath.toString() + " needCreateFold : " + currentCreateFoldPath.toString())
            currentCreateFoldPath.append(File.separator)
        }
        return folderFullPaths
    }

    /**
     * Walks up from the local file, prepending each parent's name until the current path's parent
     * equals the provider root, then drops the first name. For /r/a/b/c/f.txt under root /r this
     * collects [a, b, c] and returns [b, c]. If the file sits directly under the root, or
     * localFilePath is null, the list stays empty and removeAt(0) throws
     * IndexOutOfBoundsException.
     */
    private fun splitFolderNames(fileBean: CloudFileBean): List<String> {
        val folderNames = mutableListOf<String>()
        val providerLocalRootPath = fileBean.provider.providerRootPath
        Debug.d(HuaweiYunCreateParentFolderAction::class.java, fileBean.cloudFilePath)
        var currentLocalFilePath: File? = if (fileBean.localFilePath != null) File(fileBean.localFilePath) else null
        // If the root never matches, the walk ends once parentFile becomes null at the filesystem
        // root.
        while (currentLocalFilePath != null && !StringUtils.equals(providerLocalRootPath, currentLocalFilePath.parent)) {
            val parentFile = currentLocalFilePath.parentFile
            if (parentFile != null) {
                folderNames.add(0, parentFile.name)
            }
            val folderName = currentLocalFilePath.name
            Debug.d(HuaweiYunCreateParentFolderAction::class.java, "folderName:$folderName")
            currentLocalFilePath = currentLocalFilePath.parentFile
        }

        folderNames.removeAt(0)
        return folderNames
    }
}
