/*
 * Renames a file within its own directory and emits one ResultCode through an Rx observable built
 * from a coroutine. A missing source fails the stream with NotFoundException. An unchanged name
 * succeeds at once with the current path. Otherwise CreateFileNameAction supplies the target path,
 * and after the rename the MTP database and the event bus are told both paths.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.common.event.RenameFileEvent
import com.vallezo.android.sdk.transfer.common.extension.getFileName
import io.ktor.features.NotFoundException
import io.reactivex.rxjava3.core.Observable
import java.io.File
import kotlinx.coroutines.rx3.rxObservable

class RenameFileAction(private val file: String, private val newName: String,
                       private val includeExtension: Boolean = true)
    : RxBaseCoroutineAction<ResultCode>() {
    override suspend fun create(): Observable<ResultCode> = rxObservable {
        val originFile = File(file)
        if (!FileUtils.fileExist(originFile)) {
            throw NotFoundException("origin filePath isn't exist:$file")
        }
        // The name is unchanged: report the current path without renaming
        if (newName.safelyEquals(originFile.getFileName(includeExtension))) {
            send(ResultCode.createSuccess(originFile.absolutePath))
            return@rxObservable
        }
        // When includeExtension is true, newName already carries its extension, so none is added.
        // Otherwise the original's extension is passed on, so renaming photo.jpg to holiday keeps
        // the extension FileUtils reads from photo.jpg.
        val extension = if (includeExtension) "" else FileUtils.getFileExtension(file)
        val action = CreateFileNameAction(originFile.parent, newName, extension)
        // Suspends until CreateFileNameAction completes and takes its final emitted result.
        val result = action.awaitLast()
        if (result.isSuccessful) {
            // The message carries the path chosen for the renamed file
            val newFile = File(result.message)
            originFile.renameTo(newFile)
            notifyRenamed(originFile, newFile)
        }
        // The result is sent whether or not it succeeded, so a failed name lookup reaches the
        // subscriber as a ResultCode, not as a stream error.
        send(result)
    }

    private fun notifyRenamed(originFile: File, newFile: File) {
        // Both the old and the new path go to updateMtpDb, and subscribers then receive a
        // RenameFileEvent with the same pair.
        FileUtils.updateMtpDb(arrayOf(originFile.absolutePath, newFile.absolutePath))
        TransferBundle.postEvent(RenameFileEvent(originFile.absolutePath, newFile.absolutePath))
    }
}
