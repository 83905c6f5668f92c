/*
 * Makes sure the chain of parent folders of a local file exists on the AliYun drive, then points
 * the file's parentId at the deepest one and emits the same bean. Folder names between the
 * provider root and the file are listed and turned into cumulative relative paths. These paths are
 * looked up from the top down in the record store, and the first one with no record marks where
 * creation starts. From there, folders are created one by one, each under the id of the one before
 * it, using "root" when no existing ancestor was found.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunCreateFolderRequest
import io.reactivex.rxjava3.core.Observable
import java.io.File
import org.apache.commons.lang3.StringUtils
import onyx.org.apache.commons.io.FilenameUtils

class AliYunCreateParentFolderAction(private val aliYunProvider: AliYunProvider, private val fileBean: CloudFileBean)
    : BaseCloudStorageAction<CloudFileBean>() {
    override fun getProvider(): BaseCloudStorageProvider = aliYunProvider

    override fun create(): Observable<CloudFileBean> {
        // linkParentFolder runs synchronously inside the stream and changes fileBean; the emitted
        // item is then replaced by that same bean.
        return createObservable().doOnNext {
            linkParentFolder(fileBean)
        }.map {
            fileBean
        }
    }

    private fun linkParentFolder(fileBean: CloudFileBean) {
        val parentFolderNameList = listParentFolderNames(fileBean)
        val folderPathList: List<String> = buildFolderPaths(fileBean, parentFolderNameList)
        if (folderPathList.isEmpty()) {
            return
        }
        //{rootpath}/a/b/c
        val localPath = fileBean.localFilePath
        // The part of localPath before the deepest relative path; e.g. /r/a/b/c/f.txt with paths
        // [b, b/c] gives /r/a/.
        val basePath = StringUtils.substringBefore(localPath, folderPathList.last())
        // Stays -1 when every path already has a record, and then nothing is created.
        var needCreateFolderStartIndex = -1
        var queryParentFolder : CloudFileBean? = null
        for ((folderPathIndex, folderPath) in folderPathList.withIndex()) {
            val currentCreateFoldPath  = FilenameUtils.concat(basePath, folderPath)
            val queryFolder = aliYunProvider.getCloudStorageRecordProvider().queryFileInfoByLocalPath(currentCreateFoldPath)
            if (queryFolder == null) {
                // meaning the child folder should be created.
                needCreateFolderStartIndex = folderPathIndex
                break
            }
            // Tracks the deepest folder found so far, which becomes the parent of the first
            // created folder.
            queryParentFolder = queryFolder
        }
        if (queryParentFolder != null) {
            fileBean.parentId = queryParentFolder.uniqueId
        }
        // Both lists come from the same names, so their indices line up; e.g. index 1 in [b, b/c]
        // means only c is created.
        if (needCreateFolderStartIndex >= 0 && needCreateFolderStartIndex < parentFolderNameList.size) {
            createFolderChain(queryParentFolder, parentFolderNameList.subList(needCreateFolderStartIndex , parentFolderNameList.size))?.let {
                fileBean.parentId = it.uniqueId
            }
        }
    }

    /**
     * Will create folders one by one until last.
     */
    private fun createFolderChain(parentFolder: CloudFileBean?, folderNameList: List<String>): CloudFileBean? {
        // A null starting parent puts the first folder under the literal id "root"; each later
        // folder goes under the one just created.
        var lastCloudParentFolder = parentFolder
        for (folderName in folderNameList) {
            val lastParentId = if (lastCloudParentFolder != null) lastCloudParentFolder.uniqueId!! else "root"
            val lastCloudBean = CloudFileBean().also {
                it.parentId = lastParentId
                it.name = folderName
            }
            lastCloudParentFolder = AliYunCreateFolderRequest(aliYunProvider, lastCloudBean).execute().also {
                // Falls back to the requested name when the response has no name.
                if (it.name.isNullOrEmpty()) {
                    it.name = folderName
                }
            }.let { aliYunProvider.toCloudFile(it) }
            if (parentFolder != null) {
                aliYunProvider.getCloudStorageRecordProvider().saveCloudFiles(listOf(parentFolder))
            }
        }
        // The deepest created folder, or parentFolder unchanged when the name list is empty.
        return lastCloudParentFolder
    }

    /**
     * Builds cumulative relative paths joined by File.separator; e.g. [b, c] gives [b, b/c], and
     * an empty list gives an empty result.
     */
    private fun buildFolderPaths(fileBean: CloudFileBean ,folderList: List<String>):List<String> {
        val cloudFilePath = fileBean.cloudFilePath
        val localPath = fileBean.localFilePath
        Debug.d(AliYunCreateParentFolderAction::class.java,"currentFilePath : cloud : $cloudFilePath local : $localPath" )
        val result = mutableListOf<String>()
        val currentCreateFoldPath = StringBuilder()
        folderList.forEach { folderName ->
            //从根目录开始路径拼接
            currentCreateFoldPath.append(folderName)
            result.add("$currentCreateFoldPath")
            Debug.d(AliYunCreateParentFolderAction::class.java,"currentCreateFoldPath : $currentCreateFoldPath needCreateFold : $currentCreateFoldPath" )
            currentCreateFoldPath.append(File.separator)
        }
        return result
    }

    private fun listParentFolderNames(fileBean: CloudFileBean): List<String> {
        val rootPath = fileBean.provider.providerRootPath
        val cloudFilePath = fileBean.cloudFilePath
        Debug.d(AliYunCreateParentFolderAction::class.java,cloudFilePath)
        val fileNameList = mutableListOf<String>()
        var currentFile : File? = fileBean.localFilePath?.let { File(it) }
        //walk the parent folders from the file up to the root.
        while (currentFile != null && !StringUtils.equals(rootPath, currentFile.parent)) {
            currentFile.parentFile?.let {
                val folderName = it.name
                fileNameList.add(0,folderName)
            }
            Debug.d(AliYunCreateParentFolderAction::class.java,"folderName:${currentFile.name}")
            currentFile = currentFile.parentFile
        }
        // Drops the first name, the folder directly under the root, so the example above returns
        // [b, c].
        fileNameList.removeAt(0)
        return fileNameList
    }
}
