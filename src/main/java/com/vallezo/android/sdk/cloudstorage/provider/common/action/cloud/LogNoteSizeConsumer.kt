/*
 * Logs details about a note file and its local copy as a side step in an RxJava stream, but only
 * when the local copy looks empty.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils

import io.reactivex.rxjava3.functions.Consumer

class LogNoteSizeConsumer<T>(private val localFilePath: String?, private val action: SaveCloudNoteAction, private val pdfPath: String?) : Consumer<T> {
    override fun accept(it: T) {
        // Only logs when the local size is zero or below, for example 0 for an empty copy. The
        // emitted item itself is ignored.
        if (FileUtils.getFileSize(localFilePath) <= 0) {
            Debug.i(action.javaClass.simpleName + " noteFile path: " + pdfPath + " \nnoteFile size: " +
                    FileUtils.getFileSize(pdfPath) + "\nnoteFile exist: " +
                    FileUtils.fileExist(pdfPath) + "\nlocalPath: " +
                    localFilePath + "\nlocal size: " + FileUtils.getFileSize(localFilePath) + "\nlocal exist: " + FileUtils.fileExist(localFilePath))
        }
    }

}
