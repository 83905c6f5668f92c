/*
 * Opens a cbz with java.util.zip, rejects archives that have encrypted entries, builds the ordered
 * page list and reads the ComicInfo metadata, then serves page bytes through the base class's
 * cache. open must return 0 before any page stream exists; until then, and after close,
 * getPageInputStream returns null. The password is stored and reported on but never used to read
 * an entry.
 */
package com.vallezo.android.sdk.reader.plugins.comic

import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.utils.ComparatorUtils
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.IOException
import java.io.InputStream
import java.util.TreeMap
import java.util.zip.ZipFile

/**
 * Comic backed by a zip (cbz) file. Pages are the image entries, grouped by folder (folders in
 * name order) and sorted by file name within each folder, as ComicArchiveRar orders them.
 * java.util.zip reads no encrypted entries, so an archive with one asks for a password it cannot
 * use.
 */
class ComicArchiveZip : ComicArchive() {

    private var zipFile: ZipFile? = null
    private var pageList: List<String> = emptyList()
    private var metadata: ComicMetadata? = null
    private var encrypted = false
    private var password: String? = null

    override fun open(path: String, password: String?): Long {
        // Stored before any check, so isWrongPassword sees the password tried even when open
        // returns 4.
        this.password = password
        val zip = try {
            ZipFile(path)
        } catch (e: IOException) {
            return 3L
        }
        // Directories are dropped, so an archive holding only folders counts as empty and gives 3.
        val entries = zip.entries().toList().filter { !it.isDirectory }
        if (entries.isEmpty()) {
            zip.close()
            return 3L
        }
        // General purpose flag bit 0 marks an encrypted entry.
        encrypted = entries.any { entryIsEncrypted(zip, it.name) }
        // This zip is closed and not stored in zipFile, so it serves no pages.
        if (encrypted) {
            zip.close()
            return 4L
        }
        zipFile = zip
        pageList = collectPageList(entries.map { it.name })
        // Only the first entry the parser takes for ComicInfo is read; a parse failure leaves
        // metadata null instead of failing the open.
        entries.firstOrNull { ComicMetadataHelperParser.isComicInfo(it.name) }?.let { entry ->
            metadata = try {
                zip.getInputStream(entry)?.let { ComicMetadataHelperParser.parseMetadata(it) }
            } catch (e: Exception) {
                null
            }
        }
        return 0L
    }

    private fun entryIsEncrypted(zip: ZipFile, name: String): Boolean {
        return try {
            // Opening the entry's stream is the test: only a ZipException whose message mentions
            // "encrypted" marks the entry as encrypted, and any other ZipException counts as a
            // plain entry.
            zip.getInputStream(zip.getEntry(name))?.close()
            false
        } catch (e: java.util.zip.ZipException) {
            e.message?.contains("encrypted", ignoreCase = true) == true
        }
    }

    private fun collectPageList(paths: List<String>): List<String> {
        // Keyed by the folder's own name, not its full path, so a/x and b/x share a group; TreeMap
        // sorts the keys and root entries get "", which comes first. Example: cover.jpg,
        // ch2/01.jpg, ch1/05.jpg give cover.jpg, ch1/05.jpg, ch2/01.jpg.
        val parents = TreeMap<String, MutableList<String>>()
        for (path in paths) {
            if (FileExtensionUtils.isImageFile(path)) {
                val parent = FileUtils.getParent(path)?.takeIf { it.isNotBlank() }?.let { FileUtils.getFileName(it) } ?: ""
                parents.computeIfAbsent(parent) { mutableListOf() }.add(path)
            }
        }
        val result = mutableListOf<String>()
        parents.values.forEach { chapterList ->
            chapterList.sortWith { s, s1 ->
                ComparatorUtils.stringComparator(FileUtils.getFileName(s), FileUtils.getFileName(s1), SortOrder.Asc)
            }
            result.addAll(chapterList)
        }
        return result
    }

    override fun close() {
        zipFile?.close()
        zipFile = null
        pageList = emptyList()
        clearCache()
    }

    override fun getMetadata(): ComicMetadata? = metadata

    override fun getPageCount(): Int = pageList.size

    override fun getPageList(): List<String> = pageList

    override fun getPageInputStream(page: String): InputStream? {
        val zip = zipFile ?: return null
        // A cache hit reads nothing from the zip; a miss reads the whole entry into memory, caches
        // it and returns a stream over the cached bytes.
        getFromCache(page)?.let { return it }
        val entry = zip.getEntry(page) ?: return null
        val bytes = zip.getInputStream(entry).use { it.readBytes() }
        addToCache(page, bytes)
        return getFromCache(page)
    }

    override fun isEncrypted(): Boolean = encrypted

    override fun isWrongPassword(): Boolean = encrypted && !password.isNullOrEmpty()

    override fun setPassword(password: String?) {
        this.password = password
    }
}
