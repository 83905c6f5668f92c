/*
 * Opens a RAR-style comic through a native archive binding, builds an ordered list of image entry
 * paths as pages, and reads optional comic metadata from an info entry. `open` must succeed before
 * the page accessors return data. Until then `isReady` is false and they return 0, an empty list
 * or null. Page bytes are extracted on demand and stored through the base class cache. `close`
 * releases the native handle and clears the path and page list.
 */
package com.vallezo.android.sdk.reader.plugins.comic

import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.ComparatorUtils
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.engine.sdk.archive.ArchiveFormatCode
import com.vallezo.engine.sdk.archive.ArchiveNative
import com.vallezo.engine.sdk.archive.FileHeaderList
import org.apache.poi.util.StringUtils
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.TreeMap

class ComicArchiveRar : ComicArchive() {

    /**
     * Set only after the native archive has loaded its entries. Together with a non-empty
     * `pageList`, it marks the archive as ready.
     */
    private var filePath: String? = null
    private var password: String? = null
    /**
     * Entry paths in reading order, as built by `collectPageList`.
     */
    private var pageList: List<String>? = null
    private var metadata: ComicMetadata? = null
    private var archive: ArchiveNative = ArchiveNative()

    private fun isReady(): Boolean {
        return filePath != null && pageList?.isNotEmpty() == true
    }

    override fun close() {
        archive.close()
        filePath = null
        pageList = null
    }

    private fun parseMetadata(fileHeaderList: FileHeaderList) {
        // Any failure while scanning or parsing is swallowed, leaving `metadata` as it was.
        runCatching {
            for (entry in fileHeaderList) {
                if (ComicMetadataHelperParser.isComicInfo(entry.path)) {
                    archive.extractEntryData(entry.path)?.let {
                        metadata = ComicMetadataHelperParser.parseMetadata(ByteArrayInputStream(it))
                    }
                    // Stops at the first info entry even when its extraction returned null, so
                    // later matching entries are never read.
                    break
                }
            }
        }
    }

    private fun collectPageList(fileHeaderList: FileHeaderList): List<String> {
        // image entries grouped by the name of their parent folder, folders in sorted order
        val parents = TreeMap<String, MutableList<String>>()
        for (entry in fileHeaderList) {
            if (FileExtensionUtils.isImageFile(entry.path)) {
                // Only the last folder name is used as the key, so images under x/ch1 and y/ch1
                // land in one group. Entries with a blank parent go under an empty key, which the
                // `TreeMap` orders before every other name.
                val parent = FileUtils.getParent(entry.path).takeIf {
                    it.isNotBlank()
                }?.let {
                    FileUtils.getFileName(it)
                } ?: ""
                val chapterList = parents.computeIfAbsent(parent) {
                    mutableListOf()
                }
                chapterList.add(entry.path)
            }
        }

        val result = mutableListOf<String>()
        parents.forEach {
            val chapterList = it.value
            // Example: ch2/10.jpg, ch1/b.jpg and ch2/02.jpg give group ch1 then group ch2. Each
            // group is sorted by file name with the ascending string comparator, and the groups
            // are then concatenated.
            chapterList.sortWith(Comparator { s, s1 ->
                ComparatorUtils.stringComparator(
                    FileUtils.getFileName(s),
                    FileUtils.getFileName(s1),
                    SortOrder.Asc
                )
            })
            result.addAll(chapterList)
        }
        return result
    }

    override fun getMetadata(): ComicMetadata? {
        return metadata
    }

    override fun getPageCount(): Int {
        return if (isReady()) pageList!!.size else 0
    }

    override fun getPageInputStream(page: String): InputStream? {
        if (!isReady()) {
            return null
        }
        // A cache hit skips the native extraction entirely.
        getFromCache(page)?.let {
            return it
        }
        val bytes = archive.extractEntryData(page) ?: return null
        addToCache(page, bytes)
        return ByteArrayInputStream(bytes)
    }

    override fun getPageList(): List<String> {
        return if (isReady()) pageList!! else emptyList()
    }

    override fun isEncrypted(): Boolean {
        return archive.isEncrypted
    }

    override fun isWrongPassword(): Boolean {
        // True only when a password was stored and the archive still reports encryption.
        return password.isNotEmpty() && archive.isEncrypted
    }

    /**
     * Returns 0 on success and 3 when the file can't be opened, its entries can't be loaded or the
     * header list is empty. Returns 10 (RAR format) or 4 (other formats) when the archive still
     * reports encryption after any password was applied.
     */
    override fun open(path: String, password: String?): Long {
        // 3: cannot open file
        if (!archive.initArchive(path, password)) {
            return 3L
        }
        // The native handle is closed on every failure path once `initArchive` has succeeded.
        if (!archive.loadAllEntries()) {
            archive.close()
            return 3L
        }
        filePath = path
        if (password.isNotEmpty()) {
            this.password = password
            archive.setPassword(password)
        }
        // Checked after the password is applied. On this path `filePath` stays set but `pageList`
        // stays null, so `isReady` remains false.
        if (archive.isEncrypted) {
            val isRar = ArchiveFormatCode.isRarFormatCode(archive.archiveFormatCode)
            archive.close()
            // 10 for rar archives, 4 otherwise
            return if (isRar) {
                10L
            } else {
                4L
            }
        }
        val fileHeaderList = archive.fileHeaderList
        if (fileHeaderList.isEmpty()) {
            archive.close()
            return 3L
        }

        // Pages are collected before metadata, and neither step runs for encrypted or empty
        // archives.
        pageList = collectPageList(fileHeaderList)
        parseMetadata(fileHeaderList)
        return 0L
    }

    override fun setPassword(password: String?) {
        // Ignored before a successful open. Null or empty passwords leave the stored password
        // unchanged.
        if (!isReady()) {
            return
        }
        if (!StringUtils.isNullOrEmpty(password)) {
            this.password = password
            archive.setPassword(password)
        }
    }
}
