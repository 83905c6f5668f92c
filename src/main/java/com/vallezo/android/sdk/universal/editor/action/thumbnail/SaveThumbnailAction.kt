/*
 * Renders one page of the open document to a bitmap, saves it as the thumbnail file, then
 * refreshes the parent folder's cover. create chains computeCoverPageIndex, exportPageBitmap,
 * saveThumbnailFile and updateFolderCover in that order, each step taking the previous emission.
 * pageIndex and filePath are read only when the pipeline runs, so they must be set before
 * subscribing; the save step overwrites orientation as a side effect.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.export.ExportPageToBitmapAction
import com.vallezo.android.sdk.universal.editor.data.ExportPageToBitmapArgs
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class SaveThumbnailAction(editorBundle: EditorBundle) : RxBaseAppAction<String>(editorBundle) {
    /**
     * Passed unchanged to ComputeCoverThumbnailPageIndexAction, which picks the page to export.
     */
    var pageIndex: Int? = null
    /**
     * Defaults to the thumbnail path for this document's id, fixed at construction.
     */
    var filePath: String = ThumbnailPaths.appThumbnailPath(editorBundle.docId()).toAbsolutePath().toString()
    var orientation: Orientation = Orientation.PORTRAIT
    override fun create(): Observable<String> {
        val result = Observable.just("")
        // With no open document the pipeline emits the empty string instead of a file path.
        if (!editorBundle.isDocumentOpen()) {
            return result
        }
        return result.flatMap {
            computeCoverPageIndex()
        }.flatMap {
            exportPageBitmap(it)
        }.flatMap {
            saveThumbnailFile(it)
        }.flatMap {
            updateFolderCover(it)
        }
    }

    fun computeCoverPageIndex(): Observable<Int> {
        return ComputeCoverThumbnailPageIndexAction(editorBundle, pageIndex).build()
    }

    fun exportPageBitmap(pageIndex: Int): Observable<Bitmap> {
        return ExportPageToBitmapAction(editorBundle, ExportPageToBitmapArgs(pageIndex, renderTemplate = true)).build()
    }

    fun saveThumbnailFile(bitmap: Bitmap): Observable<String> {
        return SaveBitmapToFileAction(bitmap, filePath).build().map {
            // Set only once the file has been written, so it is not current until the save step
            // emits.
            this.orientation = it.orientation
            it.fileOutputPath
        }
    }

    // Updates the parent folder's cover when the note has a parent, then emits the thumbnail path.
    fun updateFolderCover(path: String): Observable<String> {
        // noteModel is read on the note scheduler, and a null parent id becomes "" so the blank
        // check skips the folder update; the final map emits the thumbnail path in both cases.
        return Observable.just(this).observeOn(editorBundle.noteScheduler()).map {
            editorBundle.noteBundle().noteDoc.noteModel.parentUniqueId ?: ""
        }.flatMapIf(
                { it.isNotBlank() },
                {
                    UpdateFolderCoverAction(listOf(it)).build()
                }).map { path }
    }
}
