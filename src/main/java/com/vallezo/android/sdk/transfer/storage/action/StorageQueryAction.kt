/*
 * Lists a storage directory as one sorted, paged result, or hands a text search outside USB
 * storage to the media query. Local listings go through loadCachedFiles, which keeps entries
 * matching the search text and time range and stores them in the companion cache; the type filter,
 * count, sort and page are applied to that list on each call. The cache is shared by all instances
 * until the key changes, refresh is set, or resetCacheResult clears it.
 */
package com.vallezo.android.sdk.transfer.storage.action

import android.os.Environment

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.data.ChildData
import com.vallezo.android.sdk.transfer.common.data.FileFilter
import com.vallezo.android.sdk.transfer.common.data.ResultListData
import com.vallezo.android.sdk.transfer.common.extension.collectDirs
import com.vallezo.android.sdk.transfer.common.extension.loadStorageFileList
import com.vallezo.android.sdk.transfer.media.action.MediaQueryAction
import com.vallezo.android.sdk.transfer.media.data.MediaQueryArgs
import com.vallezo.android.sdk.transfer.storage.data.FileInfo
import com.vallezo.android.sdk.transfer.storage.data.StorageQueryArgs

import io.reactivex.rxjava3.core.Observable

import java.io.File

import kotlinx.coroutines.rx3.rxObservable

import org.apache.commons.collections4.keyvalue.DefaultKeyValue
import org.apache.commons.lang3.StringUtils

class StorageQueryAction(var queryArgs: StorageQueryArgs?) : RxBaseCoroutineAction<ResultListData<FileInfo>>() {

    companion object {
        // Last storage listing, keyed by dir plus search text
        @Volatile
        var cacheResult = DefaultKeyValue<String, List<FileInfo>>("", emptyList())

        /**
         * Clearing both fields makes the next loadCachedFiles call list the disk again, since an
         * empty value never counts as a hit.
         */
        fun resetCacheResult() {
            cacheResult.key = ""
            cacheResult.value = emptyList()
        }
    }
    /**
     * Used when queryArgs is null, so a query still runs with StorageQueryArgs defaults.
     */
    private val defaultArgs: StorageQueryArgs = StorageQueryArgs()

    override suspend fun create(): Observable<ResultListData<FileInfo>> = rxObservable {
        send(query(queryArgs ?: defaultArgs))
    }

    /**
     * A null or empty search always takes the local listing, even on USB; only searches split
     * between the USB listing and the media query.
     */
    private suspend fun query(queryArgs: StorageQueryArgs): ResultListData<FileInfo> {
        return when {
            queryArgs.search.isNullOrEmpty() -> queryLocalFiles(queryArgs)
            isUsbStorage(queryArgs.dir) -> queryUsb(queryArgs)
            else -> queryMedia(queryArgs)
        }
   }

    /**
     * Widens the copied args to every category and to folders as well as files, falling back to
     * the external storage root when no dir was given; the result is the last item
     * MediaQueryAction emits.
     */
    private suspend fun queryMedia(queryArgs: StorageQueryArgs): ResultListData<FileInfo> {
        val mediaQueryArgs = MediaQueryArgs().also {
            it.copy(queryArgs)
            it.mediaType = MediaCategory.All
            it.onlyFile = false
            it.dir = it.dir ?: Environment.getExternalStorageDirectory().absolutePath
        }
        return MediaQueryAction(mediaQueryArgs).awaitLast()
    }

    private fun queryUsb(queryArgs: StorageQueryArgs): ResultListData<FileInfo> {
        return queryLocalFiles(queryArgs)
    }
    private fun isUsbStorage(dir: String?): Boolean {
        return FileUtils.isUSBStorage(dir)
    }

    /**
     * queryArgs.dir must be non-null, since !! throws otherwise. A missing dir, an empty list or
     * an offset at or past the list size returns an empty ChildData with no count. Otherwise count
     * is the filtered size before paging, e.g. 30 matches with offset 20 sets count 30 and pages
     * from index 20.
     */
    private fun queryLocalFiles(queryArgs: StorageQueryArgs): ResultListData<FileInfo> {
        val benchmark = Benchmark()
        val data = ResultListData<FileInfo>()
        data.data = ChildData()
        val file = File(queryArgs.dir!!)
        if (!FileUtils.fileExist(file)) {
           return data
        }
        val files = loadCachedFiles(queryArgs)
        if (files.isEmpty()) {
            return data
        }
        if (queryArgs.offset >= files.size) {
            return data
        }
        data.data?.count = files.size.toLong()
        files.forEach {
            data.data?.updateChildCount(it.dir)
        }
        // Sorting after counting and before subList cuts each page from the same order.
        FileInfo.sortList(files, queryArgs.sortBy, queryArgs.sortOrder)
        data.data!!.ensureList().safeAddAll(files.subList(queryArgs.offset, queryArgs.offset + queryArgs.getMaxLimit(files.size)))
        benchmark.report("queryArgs:" + JSONUtils.toJson(queryArgs))
        return data
    }

    private fun loadCachedFiles(queryArgs: StorageQueryArgs): List<FileInfo> {
        val dir = queryArgs.dir
        Debug.i(StorageQueryAction::class.java, "query storage dir:$dir, search:${queryArgs.search}")
        // The key joins dir and search with no separator, e.g. dir "/a" and search "b" give "/ab".
        val newKey = "$dir${queryArgs.search.orEmpty()}"
        // A hit needs refresh off, a non-empty cached list and an equal key, so an empty listing
        // is read again on every call.
        val cached = !queryArgs.refresh && !cacheResult.value.isNullOrEmpty() && safelyEquals(newKey, cacheResult.key)
        if (!cached) {
            val files = listFiles(queryArgs).map {
                FileInfo(it)
            }.filter {
                matchesQuery(queryArgs, it)
            }
            cacheResult.key = newKey
            cacheResult.value = files
        }
        val result = cacheResult.value
        // The type filter runs after caching, so switching between ALL, FILE and DIR on one key
        // reuses the cached list.
        return when(queryArgs.filter) {
            FileFilter.ALL -> result
            else -> result.filter { matchesFileFilter(queryArgs.filter, it)}
        }
    }

    private fun matchesFileFilter(fileFilter: FileFilter, file: FileInfo): Boolean {
        return when (fileFilter) {
            FileFilter.FILE -> !file.dir
            FileFilter.DIR -> file.dir
            else -> true
        }
    }

    /**
     * Searches reach here only on USB storage, where every directory collectDirs gathers from dir
     * is listed instead of dir alone.
     */
    private fun listFiles(queryArgs: StorageQueryArgs): List<File> {
        val dir = queryArgs.dir ?: StringUtils.EMPTY
        if (queryArgs.search.isNotBlank() && isUsbStorage(dir)) {
            val files = mutableListOf<File>()
            val dirs = mutableListOf<String>()
            File(dir).collectDirs(true, dirs)
            dirs.forEach {
                files.safeAddAll(File(it).loadStorageFileList(true, emptyList()))
            }
            return files
        }
        return File(dir).loadStorageFileList(true, emptyList())
    }

    /**
     * A file passes when its name contains the search text ignoring case, or there is no search,
     * and its updatedAt falls in the normalized range.
     */
    private fun matchesQuery(queryArgs: StorageQueryArgs, file: FileInfo): Boolean {
        val ls = queryArgs.normalizeTimeRange()
        return queryArgs.search?.let { StringUtils.containsIgnoreCase(file.name, it) } ?: true
                && isUpdatedInRange(ls[0], ls[1], file)
    }

    /**
     * Both bounds at or below zero mean no time filter; otherwise both ends are inclusive, e.g.
     * range 100..200 keeps updatedAt 200 and drops 201.
     */
    private fun isUpdatedInRange(startTime: Long, endTime: Long, file: FileInfo): Boolean {
        if (startTime <= 0 && endTime <= 0) {
            return true
        }
        val updatedAt = file.updatedAt
        if (startTime > updatedAt || updatedAt > endTime) {
            return false
        }
        return true
    }
}
