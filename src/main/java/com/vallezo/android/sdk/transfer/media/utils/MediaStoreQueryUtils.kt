/*
 * Runs MediaStore queries through a ContentResolver and turns the rows into counts, File lists and
 * FileInfo results. Each query first narrows its projection to the path column. It then walks the
 * cursor and can skip rows whose path is not a regular file on disk. queryMediaStoreFilePath calls
 * queryAllMediaStoreFileResult, which calls queryAllMediaStoreFilePath and collectFilePaths. The
 * result data gets a file count and per-directory child counts before the FileInfo list is added.
 */
package com.vallezo.android.sdk.transfer.media.utils

import android.content.ContentResolver
import android.database.Cursor
import android.text.TextUtils

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.transfer.common.data.ChildData
import com.vallezo.android.sdk.transfer.common.data.ResultListData
import com.vallezo.android.sdk.transfer.media.data.MediaQueryArgs
import com.vallezo.android.sdk.transfer.media.data.MediaStoreConstant
import com.vallezo.android.sdk.transfer.media.data.MediaStoreQueryArgs
import com.vallezo.android.sdk.transfer.storage.data.FileInfo

import java.io.File

object MediaStoreQueryUtils {

    /**
     * Builds the MediaStoreQueryArgs for the category, then counts through the overload below.
     */
    fun queryMediaStoreSize(contentResolver: ContentResolver, categoryType: MediaCategory?): Int {
        return queryMediaStoreSize(contentResolver, MediaStoreQueryArgs.buildQueryArgs(categoryType))
    }

    /**
     * The page runs from offset to offset plus the limit that getMaxLimit gives for this list's
     * size.
     */
    fun subList(fileList: List<FileInfo>, mediaQueryArgs: MediaQueryArgs): List<FileInfo> {
        return subList(fileList, mediaQueryArgs.offset, mediaQueryArgs.offset + mediaQueryArgs.getMaxLimit(fileList.getSize()))
    }

    /**
     * Returns 0 without a uri. Otherwise it queries only the path column and counts rows whose
     * path is an existing regular file.
     */
    fun queryMediaStoreSize(contentResolver: ContentResolver, args: MediaStoreQueryArgs): Int {
        if (args.uri == null) {
            return 0
        }
        args.setProjection(MediaStoreConstant.DATA_QUERY_PROJECTION)
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(args.uri!!, args.projection, args.selection, args.selectionArgs, args.sortOrder)
            return countFiles(cursor, args, true)
        } finally {
            // Runs even if query or counting throws, so the cursor is always released.
            FileUtils.closeQuietly(cursor)
        }
    }

    /**
     * An empty list is returned as-is. Otherwise the result is a view backed by fileList and needs
     * 0 <= startIndex <= endIndex <= size.
     */
    fun subList(fileList: List<FileInfo>, startIndex: Int, endIndex: Int): List<FileInfo> {
        if (fileList.isNotEmpty()) {
            return fileList.subList(startIndex, endIndex)
        }
        return fileList
    }

    /**
     * A null cursor counts as 0. With onlyFile false the raw row count is returned without moving
     * the cursor. Otherwise every row is read and only paths that pass isFilePath are counted.
     */
    fun countFiles(cursor: Cursor?, args: MediaStoreQueryArgs, onlyFile: Boolean): Int {
        if (cursor == null) {
            return 0
        }
        Debug.d(MediaStoreQueryUtils::class.java, args.uri.toString() + " cursor origin count:" + cursor.count)
        if (!onlyFile) {
            return cursor.count
        }
        var count = 0
        // A fresh cursor sits before the first row, so this loop visits each row once.
        while (cursor.moveToNext()) {
            val filePath = cursor.getString(cursor.getColumnIndex(args.filePathColumnName).getOrElse(0))
            if (isFilePath(filePath!!)) {
                count++
                continue
            }
            Debug.i(MediaStoreQueryUtils::class.java, "getSizeCount: $filePath is not file")
        }
        return count
    }

    /**
     * Converts the files to FileInfo, then sorts that list in place through sortList.
     */
    fun buildAndSortFileInfoList(fileList: List<File>?, sortBy: SortBy?, sortOrder: SortOrder?): List<FileInfo>? {
        val resultFileInfoList = FileInfo.buildFileInfoList(fileList)
        sortList(resultFileInfoList, sortBy, sortOrder)
        return resultFileInfoList
    }

    /**
     * False for an empty path, a directory, or a path that no longer exists.
     */
    fun isFilePath(filePath: String): Boolean {
        return if (TextUtils.isEmpty(filePath)) {
            false
        } else File(filePath).isFile
    }

    /**
     * Appends to the caller's list rather than returning a new one. It needs a non-null uri. When
     * onlyFile is false, directories and missing paths are kept too.
     */
    fun collectFilePaths(resultList: MutableList<File>, contentResolver: ContentResolver, args: MediaStoreQueryArgs, onlyFile: Boolean) {
        var cursor: Cursor? = null
        try {
            args.setProjection(MediaStoreConstant.DATA_QUERY_PROJECTION)
            cursor = contentResolver.query(args.uri!!, args.projection, args.selection, args.selectionArgs, args.sortOrder)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val filePath = cursor.getString(cursor.getColumnIndex(args.filePathColumnName).getOrElse(0))
                    if (onlyFile && !isFilePath(filePath!!)) {
                        Debug.i(MediaStoreQueryUtils::class.java, "queryMediaStoreFilePath: $filePath is not file")
                        continue
                    }
                    resultList.add(File(filePath))
                }
            }
        } finally {
            FileUtils.closeQuietly(cursor)
        }
    }

    fun queryAllMediaStoreFilePath(contentResolver: ContentResolver, mediaQueryArgs: MediaQueryArgs): List<File> {
        val filePathList = mutableListOf<File>()
        val args = MediaStoreQueryArgs.buildQueryArgs(mediaQueryArgs, Int.MAX_VALUE, 0)
        if (args.uri == null) {
            return filePathList
        }
        collectFilePaths(filePathList, contentResolver, args, mediaQueryArgs.onlyFile)
        // An offset past the end returns the collected list without the directory-first ordering.
        if (mediaQueryArgs.offset >= filePathList.size) {
            return filePathList
        }
        if (!mediaQueryArgs.onlyFile && filePathList.isNotEmpty()) {
            // directories first
            val function: (File, File) -> Int = { file1, file2 -> (if (file1.isDirectory) 0 else 1) - (if (file2.isDirectory) 0 else 1) }
            filePathList.sortWith(Comparator(function))
        }
        return filePathList
    }

    /**
     * Returns empty ChildData when the offset is past the end. Otherwise count is the number of
     * entries, and each entry's dir raises that directory's child count.
     */
    fun queryAllMediaStoreFileResult(contentResolver: ContentResolver, mediaQueryArgs: MediaQueryArgs): ResultListData<FileInfo> {
        val filePathData = ResultListData<FileInfo>(ChildData())
        val filePathList = queryAllMediaStoreFilePath(contentResolver, mediaQueryArgs)
        if (mediaQueryArgs.offset >= filePathList.size) {
            return filePathData
        }
        // A null sortBy makes sortList leave the order unchanged, so the directory-first order
        // from the path query survives.
        val fileList = buildAndSortFileInfoList(filePathList, null, mediaQueryArgs.sortOrder)
        (filePathData.data!! as ChildData).count = fileList.getSize().toLong()
        fileList!!.forEach {
            (filePathData.data!! as ChildData).updateChildCount(it.dir)
        }
        filePathData.ensureDataList().safeAddAll(fileList)
        return filePathData
    }

    fun queryMediaStoreFilePath(contentResolver: ContentResolver, mediaQueryArgs: MediaQueryArgs): ResultListData<FileInfo> {
        val fileResultData = queryAllMediaStoreFileResult(contentResolver, mediaQueryArgs)
        val fileList = fileResultData.ensureDataList();

        // Null or empty results go back unchanged.
        if (fileList.isNullOrEmpty()) {
            return fileResultData
        }
        fileResultData.ensureDataList().safeAddAll(subList(fileList, mediaQueryArgs))
        return fileResultData
    }

    /**
     * Only SortBy.Name sorts, in place through FileInfo.sortList. Any other or null sortBy returns
     * the same list untouched.
     */
    fun sortList(fileList: List<FileInfo>?, sortBy: SortBy?, sortOrder: SortOrder?): List<FileInfo>? {
        if (fileList.isNullOrEmpty()) {
            return fileList
        }
        if (sortBy == SortBy.Name) {
            FileInfo.sortList(fileList, sortBy, sortOrder)
        }
        return fileList
    }
}
