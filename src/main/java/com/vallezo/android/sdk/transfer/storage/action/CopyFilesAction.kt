/*
 * Copies, or with cut moves, the chosen files into the directory parent and emits one ResultCode
 * listing destinations that already existed. create expands each selection entry into paths, drops
 * the parent itself, and passes each path still present to transferFile. transferFile checks for
 * an existing destination, then copies through a temp file or moves with a copy-and-delete
 * fallback, and finally updates the MTP database and posts an event. existFilePaths fills up
 * across these calls and is turned into the result by createResultListData, so the result is sent
 * only after all transfers finish.
 */
package com.vallezo.android.sdk.transfer.storage.action

import android.os.Environment

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.removeIf
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.common.data.SelectionModel
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.event.CopyFileEvent
import com.vallezo.android.sdk.transfer.common.event.RenameFileEvent
import com.vallezo.android.sdk.transfer.common.extension.getLegalFileName
import com.vallezo.android.sdk.transfer.common.extension.loadStorageFileList
import com.vallezo.android.sdk.transfer.common.extension.mapNullStringToNullObject
import com.vallezo.android.sdk.transfer.common.extension.renameTo

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.util.Collections

import kotlinx.coroutines.rx3.rxObservable

import org.apache.commons.io.FileExistsException
import org.apache.commons.lang3.StringUtils

import java.util.Locale

class CopyFilesAction(private val parent: String,
                      private val selectionHelper: SelectionHelper<String>,
                      private var search: String? = null,
                      private val cut: Boolean = false) : RxBaseCoroutineAction<ResultCode>() {

    /**
     * When true, existing destinations are not recorded and the transfer goes ahead anyway.
     */
    var force: Boolean = false
    /**
     * Destination paths skipped because they already existed; read once at the end of create.
     */
    private val existFilePaths: ArrayList<String> = arrayListOf()

    override suspend fun create(): Observable<ResultCode> = rxObservable {
        val parentDir = File(parent)
        val selectionItemMap = selectionHelper.getSelectedItemMap { it }

        // Remove parent file
        for (key in selectionItemMap.keys) {
            // Leave the loop right after removing so iteration does not go on over the map it just
            // changed.
            if (key.safelyEquals(parent)) {
                selectionItemMap.remove(key)
                break
            }
        }

        val fileList: MutableList<String> = mutableListOf()
        selectionItemMap.entries.forEach {
            fileList.addAll(loadFileList(it.key, it.value))
        }

        fileList.forEach {
            // Paths that no longer exist are skipped without being recorded.
            if (FileUtils.fileExist(it)) {
                transferFile(File(it), parentDir)
            }
        }

        val resultListData = createResultListData(existFilePaths)
        send(resultListData)
    }

    private fun transferFile(from: File, to: File) {
        // The source is already in the target directory; throwing ends the whole stream, so later
        // files are not processed.
        if (from.parent.safelyEquals(to.absolutePath)) {
            throw FileExistsException()
        }
        if (recordExistingFile(from, to)) {
            return
        }

        val srcPath = from.absolutePath
        if (cut) {
            moveFile(from, to)
        } else {
            copyFile(from, to)
        }
        // Computed after the transfer as the same name under the target, e.g. /a/b.pdf into /c
        // gives /c/b.pdf.
        val destPath = File(to, from.name).absolutePath

        // update the MTP database and post a change event
        notifyFileChanged(srcPath, destPath)
    }

    private fun recordExistingFile(from: File, to: File): Boolean {
        if (force) {
            return false
        }
        val destFile = File(to, from.name)
        if (destFile.exists()) {
            existFilePaths.add(destFile.absolutePath)
            return true
        }
        return false
    }

    private fun copyFile(from: File, to: File) {
        val dest = File(to, from.name)
        // first copy to a tmp file, then rename it to the dest name
        val tmpFile = File(to, getLegalFileName(from.name) + "_" + System.currentTimeMillis() / 1000)
        try {
            org.apache.commons.io.FileUtils.copyFile(from, tmpFile, true)
            // rename to dest name
            tmpFile.renameTo(dest, true)
        } finally {
            // Runs even when the copy or rename throws, so no partial temp file stays behind.
            com.vallezo.android.sdk.base.utils.FileUtils.deleteFile(tmpFile)
        }
    }

    private fun loadFileList(parent: String, selectionModel: SelectionModel<String>): List<String> {
        // Outside select-all mode the explicit list is used as is.
        if (!selectionModel.isSelectedAllMode) {
            return selectionModel.selectedList
        }
        // A null-like parent string falls back to the external storage root.
        var fileList = File(mapNullStringToNullObject(parent) ?: Environment.getExternalStorageDirectory().absolutePath)
            .loadStorageFileList(true, Collections.emptyList())
        search?.run {
            fileList = fileList.filter { StringUtils.containsIgnoreCase(it.name, this) }
        }
        if (fileList.isEmpty()) {
            return arrayListOf()
        }
        // Only regular files are kept; directories in the listing are dropped.
        val result = fileList.filter { it.isFile }.map { it.absolutePath }.toMutableList()
        if (isNonBlank(selectionModel.selectedList)) {
            val includeSet = hashSetOf<String>()
            selectionModel.selectedList.forEach { includeSet.add(it) }
            // In select-all mode the selected list names exclusions, so those paths are removed.
            result.removeIf(false) { includeSet.contains(it) }
        }
        return result
    }

    private fun moveFile(from: File, to: File) {
        // The target directory must exist before the rename.
        org.apache.commons.io.FileUtils.forceMkdir(to)
        if (!from.renameTo(File(to, from.name), true)) {
            // If the rename fails, copy and then delete the source so the move still completes.
            copyFile(from, to)
            org.apache.commons.io.FileUtils.deleteQuietly(from)
        }
    }

    private fun notifyFileChanged(srcPath: String, destPath: String) {
        FileUtils.updateMtpDb(destPath)
        val supportFormatReaderExtensions = FileExtensionUtils.getReaderSupportFormatExtension()
        val extension = FileUtils.getFileExtension(srcPath).lowercase(Locale.ROOT)
        // Events are posted only for extensions in the reader-supported set, compared in lowercase
        // with Locale.ROOT; a cut posts a rename event and a copy posts a copy event.
        if (supportFormatReaderExtensions.contains(extension)) {
            if (cut) {
                TransferBundle.postEvent(RenameFileEvent(srcPath, destPath))
            } else {
                TransferBundle.postEvent(CopyFileEvent(srcPath, destPath))
            }
        }
    }
}
