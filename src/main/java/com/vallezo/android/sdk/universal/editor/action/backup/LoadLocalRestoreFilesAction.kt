/*
 * Finds readable .note files in external storage through MediaStore and emits their paths as one
 * list, with the query run on the io scheduler. Rows are ordered by date added, then date
 * modified, newest first.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import android.provider.MediaStore

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class LoadLocalRestoreFilesAction : RxBaseAction<List<String>>() {

    override fun create(): Observable<List<String>> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { queryLocalRestoreFiles() }
    }

    private fun queryLocalRestoreFiles(): List<String> {
        val uri = MediaStore.Files.getContentUri("external")
        // The LIKE pattern matches any stored path that ends in .note, directories included.
        val selection = MediaStore.Files.FileColumns.DATA + " LIKE ?"
        val selectionArgs = arrayOf("%.note")
        val sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC, " + MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        // A null cursor yields an empty list; use closes the cursor on both the normal and the
        // early return.
        appContext.contentResolver.query(uri, null, selection, selectionArgs, sortOrder, null)?.use { cursor ->
            val restoreFiles = mutableListOf<String>()
            while (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                // Rows without a DATA column are skipped instead of failing the query.
                if (columnIndex < 0) {
                    continue
                }
                val path = cursor.getString(columnIndex)
                // Folder can be ended with .note, it is a false positive.
                if (!FileUtils.isDirectory(path) && FileUtils.fileCanRead(path)) {
                    restoreFiles.add(path)
                }
            }
            return restoreFiles
        }
        return listOf()
    }
}
