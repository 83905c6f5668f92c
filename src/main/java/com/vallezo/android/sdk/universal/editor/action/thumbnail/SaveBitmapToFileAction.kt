/*
 * Scales a bitmap and writes it to a thumbnail path through a temporary file in the same
 * directory, then reports the final path and the bitmap's orientation. create does the file work
 * on the io scheduler and stores the returned path in fileOutputPath. It then switches to the main
 * thread and emits the action itself, so callers read fileOutputPath and orientation from the
 * emitted instance. The target is replaced only when the new temp file's length differs, and any
 * temp file left over is deleted in finally.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.getOrientation
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.scaleToWidthRatioBitmap
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.universal.editor.config.AppConfig

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException

class SaveBitmapToFileAction(val bitmap: Bitmap, val filePath: String, val size: Size = AppConfig.DEFAULT_SMALL_THUMBNAIL_SIZE) : RxBaseAction<SaveBitmapToFileAction>() {

    /**
     * Starts as the constructor path; after create emits, it holds the absolute path of the file
     * rebuilt from getParent and getValidFileName, which can differ from filePath.
     */
    var fileOutputPath = filePath
    /**
     * Set on the io thread inside saveBitmapToFile, so read it only after create has emitted.
     */
    var orientation = Orientation.PORTRAIT

    override fun create(): Observable<SaveBitmapToFileAction> {
        return Observable.just(this).observeOn(Schedulers.io())
                .map { saveBitmapToFile(bitmap) }
                .doOnNext { fileOutputPath = it }
                .observeOn(AndroidSchedulers.mainThread())
                .map { this }
    }

    private fun saveBitmapToFile(bitmap: Bitmap): String {
        orientation = bitmap.getOrientation()
        // A portrait bitmap is scaled to size.width and any other orientation to size.height; with
        // a 300x400 size that gives 300 for portrait and 400 otherwise.
        val width = if (orientation.isPortrait()) size.width else size.height
        val file = File(FileUtils.getParent(filePath), FileUtils.getValidFileName(filePath))
        // The bitmap is written to a temp file next to the target first
        val tempFile = File(file.parent, FileUtils.combine(UUIDUtils.shortUUID(), file.extension)!!)
        try {
            val saveSuccess = bitmap
                    .scaleToWidthRatioBitmap(width)
                    .save(tempFile.absolutePath, 50)
            Debug.d(this@SaveBitmapToFileAction.toSimpleNameString(), "saveSuccess = $saveSuccess, orientation = $orientation")
            // A temp file that is missing or empty reports length 0, so a save that wrote nothing
            // becomes an error on the observable, and finally still runs.
            if (tempFile.length() <= 0) {
                throw FileNotFoundException(file.absolutePath)
            }
            Debug.d(this@SaveBitmapToFileAction.toSimpleNameString(), "tempFile.length = ${tempFile.length()}, file.length = ${file.length()}")
            // Only replace the target when the new file differs in length
            if (tempFile.length() != file.length()) {
                // The rename result is only logged; if it fails, the old target stays and the temp
                // file is deleted in finally.
                val result = tempFile.renameTo(file)
                Debug.d(this@SaveBitmapToFileAction.toSimpleNameString(), "fileChanged, rename = $result")
            }
        } finally {
            if (tempFile.isFile) {
                onyx.org.apache.commons.io.FileUtils.deleteQuietly(tempFile)
            }
        }
        // The target path is returned even when no rename happened, because an equal length keeps
        // the existing file in place.
        return file.absolutePath
    }
}
