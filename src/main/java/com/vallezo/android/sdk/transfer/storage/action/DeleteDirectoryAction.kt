/*
 * Deletes each path selected in the given selection helper as a directory tree and emits one
 * success code at the end. Each directory is handled depth-first: its files go through
 * BatchDeleteFilesAction using a fresh selection, then its subdirectories recurse, then the
 * directory itself is removed.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.loadStorageFileList
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import java.io.File

class DeleteDirectoryAction(private val selectionHelper: SelectionHelper<String>) : RxBaseCoroutineAction<ResultCode>() {
    // Deletes the files of the directory in one batch, then recurses into subdirectories before removing the directory itself.
    private suspend fun deleteDirectory(dir: File) {
        // A missing path is skipped, so a selected path that no longer exists still ends in
        // success.
        if (!FileUtils.fileExist(dir)) {
            return
        }
        var directorList = mutableListOf<String>()
        // A separate helper per directory means the batch delete sees only this directory's files,
        // keyed by its path, not the caller's selection.
        val action = SelectionHelper<String>()
        action.getEnsureSelectedModel(dir.absolutePath)
        var earlySelectedList = listOf<String>()
        var storageFileList = dir.loadStorageFileList(
            true,
            earlySelectedList
        )
        for (storage in storageFileList) {
            if (storage.isDirectory) {
                directorList.add(storage.absolutePath)
            } else {
                action.toggleSelectData(dir.absolutePath, storage.absolutePath)
            }
        }
        // The batch is awaited before recursion, so files are handled before any child directory
        // is visited.
        BatchDeleteFilesAction(action).awaitLast()
        for (childPath in directorList) {
            deleteDirectory(File(childPath))
        }
        // Commons IO deleteQuietly removes the directory with anything left in it and swallows
        // errors instead of throwing.
        org.apache.commons.io.FileUtils.deleteQuietly(dir)
    }

    override suspend fun create(): Observable<ResultCode> {
        return rxObservable {
            val map = selectionHelper.getSelectedItemMap { it }
            for (item in map) {
                item.value.selectedList.forEach(){
                    deleteDirectory(File(it))
                }
            }
            // Sent once, after every selected entry has been walked.
            send(ResultCode.createSuccess())
        }
    }
}
