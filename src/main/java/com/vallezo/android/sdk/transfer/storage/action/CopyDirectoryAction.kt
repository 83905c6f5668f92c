/*
 * Copies, or moves when cut is set, the selected directories into parent, recursing through their
 * contents. create drops any selection group whose key equals parent, then calls copyDirectory for
 * each selected path. copyDirectory skips copies into the source itself or a descendant and throws
 * FileExistsException when the source already sits directly in the destination. Unless force is
 * set, it records an existing same-named target in conflictPaths and skips that directory.
 * Otherwise it builds a fresh SelectionHelper of the directory's plain files, copies them with
 * CopyFilesAction, recurses into subdirectories, and deletes the source when cutting.
 * conflictPaths is shared across all recursive calls and becomes the result through
 * createResultListData.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.loadStorageFileList
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxObservable
import org.apache.commons.io.FileExistsException
import org.apache.commons.io.FileUtils
import java.io.File
import java.util.Collections

class CopyDirectoryAction(
    val parent: String,
    val selectionHelper: SelectionHelper<String>,
    val cut: Boolean = false
) :
    RxBaseCoroutineAction<ResultCode>() {

    /**
     * When true, existing destination directories are not recorded as conflicts and copying goes
     * ahead into them.
     */
    var force = false
    /**
     * Collects the absolute destination paths that already existed, across every recursive
     * copyDirectory call.
     */
    private val conflictPaths = arrayListOf<String>()

    private fun addConflictIfExists(srcFile: File, destDir: File): Boolean {
        if (force) {
            return false
        }
        File(destDir, srcFile.name).apply {
            if (this.exists()) {
                conflictPaths.add(this.absolutePath)
                return true
            }
        }
        return false
    }

    override suspend fun create(): Observable<ResultCode> {
        return rxObservable {
            val selectedDirMap = selectionHelper.getSelectedItemMap { model ->
                model
            }
            // The destination itself is never copied into itself.
            selectedDirMap.keys.firstOrNull {
                parent safelyEquals it
            }?.let {
                selectedDirMap.remove(it)
            }
            selectedDirMap.forEach { selectedEntry ->
                selectedEntry.value.selectedList.forEach { sourcePath ->
                    copyDirectory(File(sourcePath), File(parent))
                }
            }
            val resultCode = createResultListData(conflictPaths)
            send(resultCode)
        }
    }

    private suspend fun copyDirectory(scrDir: File, destDir: File) {
        // A source of /a with a destination of /a/b matches the prefix "/a/", so nothing is
        // copied; the added separator keeps /ab from matching /a.
        if (destDir.absolutePath == scrDir.absolutePath ||
            destDir.absolutePath.startsWith(scrDir.absolutePath + File.separator)
        ) {
            return
        }
        // The source's parent being the destination means a copy onto itself; the exception is not
        // caught here and leaves the observable as an error.
        if (scrDir.parent safelyEquals destDir.absolutePath) {
            throw FileExistsException()
        }
        if (addConflictIfExists(scrDir, destDir)) {
            return
        }
        val dirPaths = arrayListOf<String>()
        val fileModel = SelectionHelper<String>().apply {
            // Registers the source directory as a selection group, so the files toggled below land
            // under this key.
            getEnsureSelectedModel(scrDir.absolutePath)
        }
        // Plain files are gathered for one CopyFilesAction, while subdirectories are deferred to
        // recursion after cloneDir exists.
        scrDir.loadStorageFileList(true, Collections.emptyList()).forEach { file ->
            if (file.isDirectory) {
                dirPaths.add(file.absolutePath)
            } else {
                fileModel.toggleSelectData(scrDir.absolutePath, file.absolutePath)
            }
        }
        fileModel.apply {
            val cloneDir = File(destDir, scrDir.name)
            FileUtils.forceMkdir(cloneDir)
            CopyFilesAction(
                cloneDir.absolutePath,
                fileModel,
                cut = cut
            ).apply {
                // The inner file copy runs with force set, so conflicts are only checked at
                // directory level, never per file.
                force = true
            }.awaitLast()
            dirPaths.forEach {
                copyDirectory(File(it), cloneDir)
            }
            if (cut) {
                // When cutting, the source directory is removed only after its files and all
                // subdirectories have been handled.
                FileUtils.deleteDirectory(scrDir)
            }
        }
    }

}
