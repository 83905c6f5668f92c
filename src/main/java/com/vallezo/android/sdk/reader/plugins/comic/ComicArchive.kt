package com.vallezo.android.sdk.reader.plugins.comic

import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * A comic book archive (zip or RAR): its image pages, in reading order, as entry paths, a stream
 * for each page, the ComicInfo metadata and the password state. Page bytes already extracted are
 * kept in a small cache, so turning back and forth does not extract them again.
 */
abstract class ComicArchive {

    companion object {
        const val MAX_CACHED_PAGES = 8
    }

    private val pageCache = object : LinkedHashMap<String, ByteArray>(MAX_CACHED_PAGES, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ByteArray>?): Boolean {
            return size > MAX_CACHED_PAGES
        }
    }

    /**
     * 0 when opened; 3 when the file cannot be read or holds nothing, 4 (10 for RAR) when it needs
     * a password.
     */
    abstract fun open(path: String, password: String?): Long

    abstract fun close()

    abstract fun getMetadata(): ComicMetadata?

    abstract fun getPageCount(): Int

    abstract fun getPageList(): List<String>

    abstract fun getPageInputStream(page: String): InputStream?

    abstract fun isEncrypted(): Boolean

    abstract fun isWrongPassword(): Boolean

    abstract fun setPassword(password: String?)

    /**
     * A fresh stream over the cached bytes of page, null when they are not cached.
     */
    protected fun getFromCache(page: String): InputStream? {
        val bytes = synchronized(pageCache) { pageCache[page] } ?: return null
        return ByteArrayInputStream(bytes)
    }

    protected fun addToCache(page: String, bytes: ByteArray) {
        synchronized(pageCache) { pageCache[page] = bytes }
    }

    protected fun clearCache() {
        synchronized(pageCache) { pageCache.clear() }
    }
}
