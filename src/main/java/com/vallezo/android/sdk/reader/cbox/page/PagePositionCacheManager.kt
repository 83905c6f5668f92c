/*
 * Caches chapter layout protos by key in two tiers: a memory LRU holding at most 10 entries and a
 * 5 MB disk LRU under the app's external files directory. init must run first. Until it succeeds,
 * and after clear or close, every disk step is skipped and only memory is used. addCache writes to
 * both tiers. getCache reads memory first and copies a disk hit back into memory. removeCache
 * drops a key from both tiers.
 */
package com.vallezo.android.sdk.reader.cbox.page

import android.util.LruCache
import com.jakewharton.disklrucache.DiskLruCache
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.cbox.proto.generate.ChapterCache
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

class PagePositionCacheManager(
    private val diskCacheVersion: Int = DISK_CACHE_VERSION,
) {
    companion object {
        /**
         * Passed to DiskLruCache as its app version, so opening a directory written with a
         * different value discards the entries stored there.
         */
        const val DISK_CACHE_VERSION = 4

        private const val ONE_MEGABYTE = 1024 * 1024

        /**
         * Maximum size in MB for the disk cache.
         */
        private const val CACHE_SIZE_MB = 5

        /**
         * The maximum number of entries that can be in the memory cache at once.
         */
        private const val MEMORY_CACHE_SIZE = 10

        /**
         * Subdirectory for page position cache.
         */
        private const val PAGE_CACHE_DIR_NAME = "page_cache"

        fun getDocumentPageCacheDir(dirName: String): File = File(
            "${ResManager.appContext.getExternalFilesDir(null)}${File.separator}${
                PAGE_CACHE_DIR_NAME
            }${File.separator}${dirName}"
        )
    }

    // Caches the chapter layout cache in memory.
    private val memoryCache: LruCache<String, ChapterCache.ChapterCacheProto> =
        LruCache<String, ChapterCache.ChapterCacheProto>(MEMORY_CACHE_SIZE)
    /**
     * Null until init succeeds, and set back to null by clear, which keeps disk access off until
     * init is called again.
     */
    private var diskCache: DiskLruCache? = null

    private fun putDiskCache(key: String, value: ChapterCache.ChapterCacheProto): Boolean {
        if (isDiskCacheUnavailable()) {
            return false
        }
        var isSuccess = false
        try {
            // DiskLruCache returns a null editor while another edit of the same key is in
            // progress, and in that case nothing is written and false is returned.
            val editor = diskCache?.edit(key)
            if (editor != null) {
                value.writeTo(editor.newOutputStream(0))
                editor.commit()
                // Flushing writes the journal, so the committed entry is still found after the
                // cache is reopened.
                diskCache!!.flush()
                isSuccess = true
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return isSuccess
    }

    /**
     * The memory tier is updated even when the disk write fails, so a false result only means the
     * disk copy is missing.
     */
    fun addCache(key: String, value: ChapterCache.ChapterCacheProto): Boolean {
        memoryCache.put(key, value)
        return this.putDiskCache(key, value)
    }

    private fun readDiskCache(key: String): ChapterCache.ChapterCacheProto? {
        if (isDiskCacheUnavailable()) {
            return null
        }
        var chapterCache: ChapterCache.ChapterCacheProto? = null
        try {
            val snapshot = diskCache?.get(key)
            if (snapshot != null) {
                chapterCache = ChapterCache.ChapterCacheProto.parseFrom(snapshot.getInputStream(0))
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return chapterCache
    }

    /**
     * True both when init has not run or failed (null) and when the cache has been closed.
     */
    private fun isDiskCacheUnavailable(): Boolean = diskCache?.isClosed ?: true

    /**
     * Clear all caches.
     */
    fun clear() {
        memoryCache.evictAll()
        if (!isDiskCacheUnavailable()) {
            try {
                // delete closes the disk cache and removes its files. If it throws, the field
                // keeps the old instance.
                diskCache?.delete()
                diskCache = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike clear, this keeps the closed instance, and isClosed then makes every later disk call
     * a no-op.
     */
    fun close() {
        try {
            memoryCache.evictAll()
            diskCache?.close()
        } catch (e: Throwable) {
            Debug.w(e)
        }
    }

    /**
     * Returns null on any read or class error instead of throwing, and closes the object stream in
     * every case.
     */
    private fun deserialize(inputStream: InputStream): Any? {
        var oi: ObjectInputStream? = null
        try {
            oi = ObjectInputStream(inputStream)
            return oi.readObject()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            FileUtils.closeQuietly(oi)
        }
        return null
    }

    private fun removeFromDisk(key: String) {
        if (isDiskCacheUnavailable()) {
            return
        }
        try {
            diskCache?.remove(key)
            diskCache?.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun serialize(fos: OutputStream, value: Any?): Boolean {
        var result = false
        var out: ObjectOutputStream? = null
        try {
            out = ObjectOutputStream(fos)
            out.writeObject(value)
            out.flush()
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            FileUtils.closeQuietly(out)
        }
        return result
    }

    /**
     * A miss in both tiers, or a disk read that throws, yields null.
     */
    fun getCache(key: String): ChapterCache.ChapterCacheProto? {
        var value = memoryCache.get(key)
        if (value == null) {
            value = this.readDiskCache(key)
            if (value != null) {
                Debug.i(PagePositionCacheManager::class.java, "hitDiskCache")
                // Promotes the disk hit so the next lookup for this key is served from memory.
                memoryCache.put(key, value)
            }
        }
        return value
    }

    /**
     * Initialize the cache manager.
     * @param dirName The directory name for caching.
     */
    fun init(dirName: String) {
        try {
            val dir = getDocumentPageCacheDir(dirName)
            FileUtils.mkdirs(dir.absolutePath)
            // One value per entry, with a size limit of 5 × 1,048,576 = 5,242,880 bytes. A failure
            // leaves diskCache null and the manager memory-only.
            diskCache = DiskLruCache.open(
                dir,
                diskCacheVersion,
                1,
                CACHE_SIZE_MB * ONE_MEGABYTE.toLong(),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeCache(key: String) {
        memoryCache.remove(key)
        removeFromDisk(key)
    }
}
