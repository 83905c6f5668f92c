/*
 * Deletes the files chosen through a selection helper, grouped by parent id, and emits a single
 * ResultCode. For each group, listTargetPaths returns either the explicit selection or, in
 * select-all mode, every path from a storage query except the selected ones. create then walks the
 * combined list in order: it force-deletes each existing path, calls updateMtpDb, and posts a
 * delete event for extensions in the reader-format list. Any exception ends the loop and produces
 * a failed code carrying the stack trace, but files already deleted stay deleted.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.common.data.SelectionModel
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.event.DeleteFileEvent
import com.vallezo.android.sdk.transfer.storage.data.StorageQueryArgs
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import java.io.File

class BatchDeleteFilesAction(val selectionHelper: SelectionHelper<String>) :
    RxBaseCoroutineAction<ResultCode>() {

    // In select-all mode the selected list holds the paths to keep.
    private suspend fun listTargetPaths(
        parentId: String?,
        selectionModel: SelectionModel<String>
    ): List<String> {
        if (!selectionModel.isSelectedAllMode) {
            return selectionModel.selectedList
        }
        // A select-all group with no parent id yields nothing, because there is no directory to
        // query.
        parentId ?: return arrayListOf()
        StorageQueryArgs(parentId).apply {
            setMaxLimit()
            return StorageQueryAction(this).awaitLast()
                .ensureDataList().map {
                    it.path
                }.run {
                    selectionModel.selectedList.let { selectedList ->
                        if (selectedList.isEmpty()) {
                            this
                        } else {
                            this.filterNot {
                                selectedList.contains(it)
                            }
                        }
                    }
                }
        }
    }

    override suspend fun create(): Observable<ResultCode> {
        return rxObservable {
            val selectedFileMap = selectionHelper.getSelectedItemMap { model ->
                model
            }
            val result = arrayListOf<String>()
            selectedFileMap.forEach { (key, value) ->
                val list = listTargetPaths(key, value)
                result.addAll(list)
            }
            // One thrown exception skips every remaining path in the result list.
            val resultCode = try {
                result.forEach { srcPath ->
                    if (FileUtils.fileExist(srcPath)) {
                        org.apache.commons.io.FileUtils.forceDelete(File(srcPath))
                    }
                    // This runs even when the file was already absent, so missing paths still get
                    // the database update and event.
                    FileUtils.updateMtpDb(srcPath)
                    postDeleteEvent(srcPath)
                }
                ResultCode.createSuccess()
            } catch (ex: Exception) {
                ResultCode.createFailed(ex.stackTraceToString())
            }
            // Exactly one ResultCode is emitted per subscription.
            send(resultCode)
        }
    }


    private fun postDeleteEvent(srcPath: String) {
        // The extension is lowercased before the lookup, so only paths whose lowercased extension
        // is in the reader-format list get a DeleteFileEvent.
        if (FileExtensionUtils.getReaderSupportFormatExtension()
                .contains(FileUtils.getFileExtension(srcPath).lowercase())
        ) {
            TransferBundle.postEvent(DeleteFileEvent(srcPath))
        }
    }
}
