/*
 * Queries the MediaStore external files table for paths ending in .ttf or .otf and emits them as a
 * list. The work runs on the editor's io sequence scheduler. A null cursor gives an empty list,
 * and paths that are directories or cannot be read are dropped.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import android.provider.MediaStore
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import io.reactivex.rxjava3.core.Observable

class LoadMediaStoreFontsAction(var editorBundle: EditorBundle) : RxBaseAction<List<String>>() {

    /**
     * The query runs after observeOn, so it happens on the io sequence scheduler and not on the
     * subscribing thread. distinct() keeps the first occurrence of each repeated path and
     * preserves query order.
     */
    override fun create(): Observable<List<String>> {
        return Observable.just(this).observeOn(editorBundle.ioSequenceScheduler())
                .map { queryFontPaths() }
                .map { it.distinct() }
    }

    fun queryFontPaths(): List<String> {
        // The leading % makes each pattern match any path that ends in that extension, and the two
        // patterns are ORed. A null projection returns all columns.
        val cursor = appContext.contentResolver.query(MediaStore.Files.getContentUri("external"),
                null, MediaStore.Files.FileColumns.DATA + " LIKE ? OR " +
                MediaStore.Files.FileColumns.DATA + " LIKE ?",
                arrayOf("%.ttf", "%.otf"), null, null) ?: return emptyList()
        // use closes the cursor on every exit, including the return inside the block and any
        // exception thrown while reading.
        cursor.use {
            val files = mutableListOf<String>()
            while (cursor.moveToNext()) {
                val index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (index < 0) {  // Skip if the data column is missing
                    continue
                }
                val filePath = cursor.getString(index)
                // A folder whose name ends in .ttf also matches the LIKE filter, and this check
                // removes it, along with files the app cannot read.
                if (FileUtils.isDirectory(filePath) || !FileUtils.fileCanRead(filePath)) {
                    continue
                }
                files.add(filePath)
            }
            return files
        }
    }
}
