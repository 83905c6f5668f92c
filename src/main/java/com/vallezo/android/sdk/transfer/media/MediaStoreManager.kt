/*
 * Caches MediaStore file query results in memory, keyed by each query's cache key, and returns
 * slices of them by offset. A ContentObserver on the external files collection pushes each change
 * into changeFilter. After registerObserver subscribes, those events pass through
 * subscribeThrottleLast with a 1000 ms interval and then run ClearMediaStoreCacheAction, which
 * calls clearCacheMap so the next load queries again. loadFileResultList and clearCacheMap are
 * synchronized on the same instance, so a clear never runs in the middle of a load. Pair
 * registerObserver with unregisterObserver, which detaches the observer and disposes the filter.
 */
package com.vallezo.android.sdk.transfer.media

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.MediaStore

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.transfer.common.data.ResultListData
import com.vallezo.android.sdk.transfer.media.action.ClearMediaStoreCacheAction
import com.vallezo.android.sdk.transfer.media.data.MediaQueryArgs
import com.vallezo.android.sdk.transfer.media.utils.MediaStoreQueryUtils
import com.vallezo.android.sdk.transfer.storage.data.FileInfo

import io.reactivex.rxjava3.functions.Consumer

import java.util.concurrent.ConcurrentHashMap

/**
 * MediaStore Manager.
 *
 * Manages MediaStore media queries with caching and change observation.
 * Provides efficient file loading with automatic cache invalidation.
 *
 * Features:
 * - In-memory caching of query results
 * - ContentObserver for automatic change detection
 * - Thread-safe operations
 *
 */
class MediaStoreManager(context: Context) {

    companion object {
        private val TAG = MediaStoreManager::class.java.simpleName
        const val THROTTLE_INTERVAL_MS = 1000
        private var instance: MediaStoreManager? = null

        /**
         * Returns the existing instance if there is one; the context passed to any later call is
         * ignored.
         */
        fun init(context: Context): MediaStoreManager =
            (instance ?: MediaStoreManager(context).also { instance = it })

        /**
         * Null until init has been called.
         */
        fun sharedInstance(): MediaStoreManager? = instance
    }

    /**
     * Keeping the application context rather than the caller's stops the long-lived manager from
     * holding a shorter-lived context.
     */
    private val appContext = context.applicationContext
    private val changeFilter = RxFilter<Int>()

    private val mediaChangesObserver = MediaStoreChangesObserver()
    /**
     * Each entry holds the full, unsliced result for one cacheKey.
     */
    private val resultCache = ConcurrentHashMap<String, ResultListData<FileInfo>>()

    fun notifyMediaChanged() {
        Debug.d(TAG, "notifyMediaChangedImpl")
        ClearMediaStoreCacheAction(this).execute()
    }

    /**
     * The subscriber in registerObserver ignores the emitted value; only the event matters.
     */
    fun emitMediaChange() {
        changeFilter.onNext(0)
    }

    @WorkerThread
    @Synchronized
    fun clearCacheMap() {
        resultCache.clear()
    }

    @WorkerThread
    @Synchronized
    fun loadFileResultList(
        mediaQueryArgs: MediaQueryArgs
    ): ResultListData<FileInfo> {
        val cacheKey = mediaQueryArgs.cacheKey
        // With refresh set, the cache is bypassed, but the fresh result still replaces the cached
        // entry below.
        var result = if (mediaQueryArgs.refresh) null else resultCache[cacheKey]

        if (result == null) {
            val contentResolver = appContext.contentResolver
            result = MediaStoreQueryUtils.queryAllMediaStoreFileResult(contentResolver, mediaQueryArgs)
            resultCache[cacheKey] = result
        }

        // If the offset is past the end, for example offset 50 on 50 items, the slice is built
        // from an empty result. The full list stays cached.
        if (mediaQueryArgs.offset >= result.ensureDataList().size) {
            result = ResultListData<FileInfo>()
        }

        // A new ResultListData is built from result, and its list is replaced with the window
        // MediaStoreQueryUtils.subList picks for the query's offset.
        val slicedList = ResultListData(result)
        slicedList.ensureDataList().clear()
        slicedList.ensureDataList().safeAddAll(
            MediaStoreQueryUtils.subList(result.ensureDataList(), mediaQueryArgs)
        )
        return slicedList
    }

    fun registerObserver() {
        // Passing true also reports changes to descendant URIs of the files collection.
        appContext.contentResolver.registerContentObserver(
            MediaStore.Files.getContentUri("external"),
            true,
            mediaChangesObserver
        )

        changeFilter.subscribeThrottleLast(THROTTLE_INTERVAL_MS.toLong(), Consumer {
            notifyMediaChanged()
        })
    }

    fun unregisterObserver() {
        appContext.contentResolver.unregisterContentObserver(mediaChangesObserver)
        changeFilter.dispose()
    }

    /**
     * With a null Handler, onChange is delivered on an arbitrary thread rather than the main
     * thread.
     */
    private inner class MediaStoreChangesObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            // Routes the one-argument callback into the two-argument one, so both paths emit a
            // change.
            onChange(selfChange, null)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            Debug.d(TAG, "MediaStoreChangesObserver::onChange uri=${uri?.toString() ?: ""}")
            emitMediaChange()
        }
    }
}
