/*
 * Renames a cloud file record to newName, renames the matching local file on disk and, for a
 * directory, rewrites the stored paths of every descendant. execute can reject the rename when a
 * record already exists at the destination. It updates the bean's paths, rewrites children against
 * the old cloud path, then saves the bean. A successful disk rename is announced by broadcast.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import android.content.Intent

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.utils.JSONUtils

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

class RenameLocalCloudFileRequest(val provider: BaseCloudStorageProvider, val localFile: CloudFileBean, val newName: String) : RxBaseRequest<Boolean>() {
    /**
     * When true, execute returns false without changing anything if a record already holds the
     * destination local path.
     */
    var checkDestFileInfo = false
    /**
     * Prefix stripped from cloud paths before they are appended to the local root directory.
     */
    var cloudPrefixPath = "/"
    override fun execute(): Boolean {
        if (checkDestFileInfo && isDestFileExists()) {
            return false
        }
        // Captured before updateFileBeanPaths overwrites cloudFilePath, because children are
        // rewritten by replacing this old prefix.
        val originPath = localFile.cloudFilePath
        updateFileBeanPaths(localFile, newName)
        if (localFile.dir && originPath != null) {
            renameChildFiles(localFile, originPath)
        }
        provider.cloudStorageRecordProvider.saveCloudFiles(listOf(localFile))
        return true
    }

    private fun isDestFileExists(): Boolean {
        var localFilePath = localFile.localFilePath ?: return false
        val destFilePath = FileUtils.combinePath(File(localFilePath).parent, newName)
        return provider.cloudStorageRecordProvider.queryFileInfoByLocalPath(destFilePath) != null
    }

    private fun updateFileBeanPaths(fileBean: CloudFileBean, newName: String) {
        val localFilePath = fileBean.localFilePath
        var cloudParentPath = fileBean.cloudFilePath?.let { File(it).parent }
        // Example: cloudFilePath /docs/a.txt with newName b.txt becomes /docs/b.txt; a path with
        // no parent becomes just newName.
        fileBean.cloudFilePath = if (cloudParentPath != null) FileUtils.combinePath(cloudParentPath, newName) else newName
        val newLocalPath = localFilePath?.let { FileUtils.combinePath(File(it).parent, FilenameUtils.getName(fileBean.cloudFilePath)) }
        fileBean.name = newName
        fileBean.localFilePath = newLocalPath
        fileBean.updatedAt = System.currentTimeMillis()
        // rename local file
        if (FileUtils.fileExist(localFilePath) && !StringUtils.equals(localFilePath, newLocalPath)) {
            // The broadcast goes out only when the file existed, the path changed and renameTo
            // succeeded; the bean is still saved if the disk rename fails.
            if (newLocalPath != null && File(localFilePath).renameTo(File(newLocalPath))) {
                broadcastRename(localFilePath!!, newLocalPath)
            }
        }
    }

    private fun renameChildFiles(localFile: CloudFileBean, originPath: String) {
        val childList = arrayListOf<CloudFileBean>()
        val rootLocalPath = provider.cloudStorageRecordProvider.cloudFileLocalDir
        val destPath = localFile.cloudFilePath
        provider.cloudStorageRecordProvider.queryAllChildList(localFile, childList, true)

        // rootLocalPath is joined directly with no separator added; with prefix / and originPath
        // /docs, the appended part is docs.
        val localOriginDir = rootLocalPath + StringUtils.substringAfter(originPath, cloudPrefixPath)
        val localDestDir = rootLocalPath + StringUtils.substringAfter(destPath, cloudPrefixPath)
        Debug.d(this.javaClass, "rename, localOriginDir:${localOriginDir},localDestDir:${localDestDir}")
        childList.forEach {
            if (destPath != null && it.cloudFilePath != null) {
                // Replaces the first literal occurrence: with originPath /docs and destPath
                // /papers, /docs/a.txt becomes /papers/a.txt.
                it.cloudFilePath = it.cloudFilePath!!.replaceFirst(originPath, destPath)
            }
            if (it.localFilePath != null) {
                // move local file under the renamed directory
                val localDestPath = it.localFilePath?.replaceFirst(localOriginDir, localDestDir)
                it.localFilePath = localDestPath
            }
        }
        provider.cloudStorageRecordProvider.saveCloudFiles(childList)
    }

    private fun broadcastRename(localOriginPath: String, localDestPath: String) {
        val intent = Intent()
        intent.action = "com.vallezo.intent.action.rename"
        // Receivers get a one-entry JSON map from the old local path to the new one in the name
        // extra.
        intent.putExtra("name", JSONUtils.toJSONString(mapOf(localOriginPath to localDestPath)))
        ResManager.getAppContext().sendBroadcast(intent)
        Debug.d(this.javaClass, "$localOriginPath rename to $localDestPath")
    }

}
