/*
 * Returns up to limit file URIs for the device's most recently modified images, read from
 * MediaStore on the IO scheduler. loadRecentImages pages through queryImages by offset until a
 * page comes back empty or enough URIs are gathered. queryImages drops rows whose path is missing,
 * is a directory or cannot be read, so one page can hold fewer than limit entries.
 */
package com.vallezo.android.sdk.universal.editor.action.image

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.Locale

class LoadMediaStoreRecentImagesAction(private val limit: Int = 20) : RxBaseAction<List<Uri>>() {

    companion object {
        val externalContentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        /**
         * Only the DATA column is read from these rows.
         */
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
    }

    override fun create(): Observable<List<Uri>> {
        return Observable.just(this).observeOn(Schedulers.io())
                .map { loadRecentImages() }
    }

    /**
     * Trace for limit 20: page one gives 20 readable URIs, so results is 20 and offset is 20. The
     * next pass queries again, sees results.size >= 20, and returns the first 20. If any page is
     * empty, the URIs gathered so far are returned, even if there are fewer than limit.
     */
    private fun loadRecentImages(): List<Uri> {
        val results = mutableListOf<Uri>()
        var offset = 0
        do {
            val images = queryImages(limit, offset)
            if (images.size <= 0 || results.size >= limit) {
                return results.safelySubList(0, limit)
            }
            results.safeAddAll(images)
            offset += images.size
        } while (true)
    }

    /**
     * Queries one page of images, newest first, passing limit, offset and sort order as query args.
     * */
    private fun queryImages(limit: Int, offset: Int): List<Uri> {
        val contentResolver = appContext.getContentResolver()
        // This builds "date_modified DESC", so the newest images come first.
        val sortStr = MediaStore.Images.Media.DATE_MODIFIED + " " + SortOrder.Desc.name.uppercase(Locale.ROOT)
        val queryArgs: Bundle = Bundle().apply {
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortStr)
        }
        // A null cursor yields an empty list, which loadRecentImages treats as the end of the
        // results.
        val cursor = contentResolver.query(externalContentUri, projection, queryArgs, null)
                ?: return emptyList()
        // use closes the cursor even on the early return inside the loop.
        cursor.use {
            Debug.d(LoadMediaStoreRecentImagesAction::class.java, "load mediaStore images count:" + it.count)
            val images = mutableListOf<Uri>()
            while (it.moveToNext()) {
                val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                if (columnIndex < 0) {
                    continue
                }
                val path = it.getString(columnIndex)
                // Skipped rows shrink the page, so a short page does not mean the results are
                // exhausted.
                if (FileUtils.isDirectory(path) || !FileUtils.fileCanRead(path)) {
                    continue
                }
                val uri = Uri.fromFile(File(path))
                images.add(uri)
            }
            return images
        }
    }
}
