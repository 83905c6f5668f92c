/*
 * Holds a snapshot of one file's metadata taken from java.io.File, and provides companion helpers
 * that turn a File list into FileInfo entries and sort such lists in place. Every sort first
 * groups entries by the dir flag with a fixed Desc order, then breaks ties by one key in the
 * requested order. Because Collections.sort is stable, equal entries keep their input order.
 */
package com.vallezo.android.sdk.transfer.storage.data

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.ComparatorUtils
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.File
import java.util.Collections

class FileInfo constructor() {

    /**
     * Only populateFromFile sets name and path, so after the no-arg constructor they stay unset
     * until it is called, and reading them earlier throws.
     */
    lateinit var name: String
    lateinit var path: String
    /**
     * Stays null unless the path is an image, in which case the image file itself is used as its
     * thumbnail.
     */
    var thumbnail: String? = null
    var dir: Boolean = false
    var updatedAt: Long = 0
    var size: Long = 0L

    constructor(file: File) : this() {
        populateFromFile(file)
    }

    fun populateFromFile(file: File) {
        name = file.name
        path = file.absolutePath
        dir = file.isDirectory
        updatedAt = file.lastModified()
        // File.lastModified returns 0 for a missing file or an I/O error, and such entries get the
        // current time instead of 0.
        if (updatedAt <= 0) {
            updatedAt = System.currentTimeMillis()
        }
        size = file.length()
        if (FileExtensionUtils.isImageFile(path)) {
            thumbnail = path
        }
    }

    companion object {

        /**
         * Returns null for a null input and an empty list for an empty one; otherwise it makes one
         * entry per File, in the same order.
         */
        fun buildFileInfoList(fileList: List<File>?): List<FileInfo>? {
            if (fileList == null) {
                return null
            }
            val fileInfoList: MutableList<FileInfo> = mutableListOf()
            fileList.forEach {
                fileInfoList.add(FileInfo(it))
            }
            return fileInfoList
        }

        /**
         * Sorts the given list in place, so it must be mutable at runtime even though its type is
         * read-only. A null sortBy falls back to UpdateAt and a null order to Desc. Any sortBy
         * other than FileType, Name or Size, including UpdateAt, goes to the updatedAt sort. An
         * empty list returns before the benchmark starts.
         */
        fun sortList(list: List<FileInfo>, sortBy: SortBy?, order: SortOrder?) {
            if (list.isEmpty()) {
                return
            }
            val benchmark = Benchmark()
            val sortOrder = order ?: SortOrder.Desc
            when (sortBy ?: SortBy.UpdateAt) {
                SortBy.FileType -> sortListByFileType(list, sortOrder)
                SortBy.Name -> sortListByName(list, sortOrder)
                SortBy.Size -> sortListBySize(list, sortOrder)
                else -> sortListByCreationTime(list, sortOrder)
            }
            benchmark.report("Sort size:" + list.size)
        }

        fun sortListByCreationTime(fileList: List<FileInfo>, sortOrder: SortOrder) {
            // The dir flag is compared first with Desc fixed, so sortOrder only changes the order
            // inside the directory group and inside the file group; here the tie-breaker is
            // updatedAt.
            java.util.Collections.sort(fileList) { lhs: FileInfo, rhs: FileInfo ->
                var ret = ComparatorUtils.booleanComparator(lhs.dir, rhs.dir, SortOrder.Desc)
                if (ret == 0) {
                    ret = ComparatorUtils.longComparator(lhs.updatedAt, rhs.updatedAt, sortOrder)
                }

                ret
            }
        }

        fun sortListByName(fileList: List<FileInfo>, sortOrder: SortOrder) {
            java.util.Collections.sort(fileList) { lhs, rhs ->
                var ret = ComparatorUtils.booleanComparator(lhs.dir, rhs.dir, SortOrder.Desc)
                if (ret == 0) {
                    ret = ComparatorUtils.stringComparator(lhs.name, rhs.name, sortOrder)
                }
                ret
            }
        }

        fun sortListByFileType(fileList: List<FileInfo>, sortOrder: SortOrder) {
            Collections.sort(fileList) { lhs, rhs ->
                var ret = ComparatorUtils.booleanComparator(lhs.dir, rhs.dir, SortOrder.Desc)
                if (ret == 0) {
                    // Extensions come from the name alone, and entries with the same extension
                    // stay in input order because the sort is stable.
                    val lhsExtension = FileUtils.getFileExtension(lhs.name)
                    val rhsExtension = FileUtils.getFileExtension(rhs.name)
                    ret = ComparatorUtils.stringComparator(lhsExtension, rhsExtension, sortOrder)
                }
                ret
            }
        }

        fun sortListBySize(fileList: List<FileInfo>, sortOrder: SortOrder) {
            java.util.Collections.sort(fileList) { lhs, rhs ->
                var ret = ComparatorUtils.booleanComparator(lhs.dir, rhs.dir, SortOrder.Desc)
                if (ret == 0) {
                    ret = ComparatorUtils.longComparator(lhs.size, rhs.size, sortOrder)
                }
                ret
            }
        }
    }
}
