/*
 * Keeps one open Reader per file path in a ReaderLruCache and opens readers on demand.
 * ensureReaderByPath is the entry point: it checks the path, then returns the cached reader or
 * opens a new one with the current docId and view size. viewSize is shared state. updateViewSize
 * changes it and pushes the new size to every cached reader, while initViewSize only sets it for
 * readers opened later. Entries leave the cache through evictAll, removal by path or set, or after
 * withReaderOnce.
 */
package com.vallezo.android.sdk.reader

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.data.ReaderLruCache
import com.vallezo.android.sdk.reader.extension.open

class ReaderBundle {
    val readerCache = ReaderLruCache(6)
    var viewSize: Size = Size(300, 400)
    var docId: String = ""

    fun init() {

    }

    fun destroy() {

    }

    fun initViewSize(size: Size) {
        this.viewSize = size.copy()
    }

    fun updateViewSize(size: Size) {
        this.viewSize = size.copy()
        readerCache.snapshot().values.forEach {
            it.updateViewSize(size)
        }
    }

    fun destroyReader() {
        readerCache.evictAll()
    }

    fun destroyReaderByPath(path: String) {
        readerCache.remove(path)
    }

    fun destroyReaderByPathSet(set: Set<String>) {
        set.forEach {
            destroyReaderByPath(it)
        }
    }

    fun ensureReaderByPath(path: String, password: String? = null): Reader? {
        // An empty path or a directory gives null without touching the cache.
        if (path.isEmpty()) {
            Debug.w(ReaderBundle::class.java, "path empty, cannot create reader")
            return null
        }
        if (FileUtils.isDirectory(path)) {
            Debug.w(toSimpleNameString(), "is directory, cannot create reader, path = $path")
            return null
        }
        var reader: Reader? = null
        try {
            // A newly built Reader is opened with the bundle's docId and its own copy of viewSize,
            // so later size changes reach it only through updateViewSize.
            reader = readerCache.computeIfAbsent(path) {
                Reader().also {
                    it.open(OpenDocumentArgs(docId, path, password?: "", viewSize.copy()))
                }
            }
        } catch(e: Throwable) {
            // Any failure first drops the path's cache entry. A ReaderException is rethrown to the
            // caller; anything else is logged, and the method returns null.
            destroyReaderByPath(path)
            when (e) {
                is ReaderException -> throw e
                else -> Debug.e(ReaderBundle::class.java, e.message, e)
            }
        }
        return reader
    }

    fun getReaderByPath(path: String): Reader? {
        return readerCache.get(path)
    }

    fun putReaderByPath(path: String, reader: Reader): Reader? {
        return readerCache.put(path, reader)
    }

    fun hasReader(path: String): Boolean {
        return readerCache.contains(path)
    }

    // Opens a reader for the path, runs the action on it and always drops it from the cache afterwards.
    fun <T> withReaderOnce(path: String, password: String? = null, action: (Reader) -> T): T? {
        return try {
            ensureReaderByPath(path, password)
                ?.let(action)
        } finally {
            destroyReaderByPath(path)
        }
    }

}
