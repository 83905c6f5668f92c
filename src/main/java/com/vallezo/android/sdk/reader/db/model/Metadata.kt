package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.data.Series
import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo
import com.vallezo.android.sdk.reader.db.data.MetadataExtraInfo
import com.vallezo.android.sdk.reader.db.utils.isOneTime
import java.io.File
import kotlin.math.roundToInt

/**
 * A book on the shelf: its file, what the document says of itself, and the reader's state of it
 * (progress, last access, favorite, pin). Fields as in Metadata.proto; list-like fields (authors,
 * tags) are stored as one string joined by DELIMITER.
 */
class Metadata : ReaderBaseData(ReaderModelType.METADATA_MODE) {

    var name: String = ""
    var title: String = ""
    var authors: String = ""
    var publisher: String = ""
    var language: String = ""
    var ISBN: String = ""
    var description: String = ""
    var location: String = ""
    var nativeAbsolutePath: String = ""
    var nocasePath: String = ""
    var encoding: String = ""

    /**
     * "current/total", as setProgress writes it; empty while the book is unread.
     */
    var progress: String = ""
    var type: String = ""
    var cloudId: String = ""
    var tags: String = ""
    var series: String = ""
    var uniqueCloudId: String = ""
    var parentId: String = ""
    var hashTag: String = ""
    var storageId: String = ""

    @get:JvmName("getCoverUrlValue")
    @set:JvmName("setCoverUrlValue")
    var coverUrl: String = ""
    var downloadInfo: String = ""
    var digest: String = ""
    var lastAccess: Long = 0
    var lastModified: Long = 0
    var size: Long = 0
    var favorite: Int = 0
    var rating: Int = 0

    /**
     * 0 unread, 1 reading, 2 finished.
     */
    var readingStatus: Int = READING_STATUS_UNREAD
    var fetchSource: Int = 0
    var ordinal: Int = 0
    var pin: Int = 0
    var pinAt: Long = 0

    /**
     * 1 once the user removed the book from the reading records.
     */
    var recordStatus: Int = 0
    var encryptionType: Int = 0
    var drmType: Int = 0
    var fileOriginSize: Long = 0
    var fileSyncStatus: Int = 0
    var userDataSyncStatus: Int = 0
    var status: Int = Status.ENABLED
    var extraAttributes: MetaExtraAttributesRepo = MetaExtraAttributesRepo()
    var extraInfo: MetadataExtraInfo = MetadataExtraInfo()

    /**
     * Cover image paths by thumbnail kind name; filled from the thumbnails, not stored.
     */
    val bookCovers: MutableMap<String, String> = LinkedHashMap()

    /**
     * Thumbnails and reader data are filed under this id.
     */
    val associationId: String
        get() = uniqueId

    var authorList: List<String>
        get() = split(authors)
        set(value) {
            authors = value.joinToString(DELIMITER)
        }

    var tagList: List<String>
        get() = split(tags)
        set(value) {
            tags = value.joinToString(DELIMITER)
        }

    /**
     * series holds the book's series as a JSON list of name and index (BookEditFragment writes it).
     */
    val seriesList: List<Series>
        get() = JSONUtils.parseArray(series, Series::class.java).filterNotNull()

    /**
     * Percent read, from progress; 0 when progress is empty or not "current/total".
     */
    val progressPercent: Int
        get() {
            val parts = progress.split("/")
            if (parts.size != 2) return 0
            val current = parts[0].trim().toFloatOrNull() ?: return 0
            val total = parts[1].trim().toFloatOrNull() ?: return 0
            if (total <= 0) return 0
            return (current * 100 / total).roundToInt().coerceIn(0, 100)
        }

    val isUnread: Boolean
        get() = readingStatus == READING_STATUS_UNREAD && progress.isEmpty()

    val isRecordDeleted: Boolean
        get() = recordStatus == RECORD_STATUS_DELETED

    val isCompleted: Boolean
        get() = readingStatus == READING_STATUS_FINISHED

    val isFavorite: Boolean
        get() = favorite > 0

    val isPin: Boolean
        get() = pin > 0

    val isEnable: Boolean
        get() = status == Status.ENABLED

    val isOneTimeFile: Boolean
        get() = isOneTime

    fun nativeAbsolutePath(): String = nativeAbsolutePath

    fun hasValidPath(): Boolean = nativeAbsolutePath.isNotEmpty()

    /** The book's file now lies at path: its path fields follow it. */
    fun updateAbsolutePath(path: String) {
        nativeAbsolutePath = path
        nocasePath = path.lowercase()
        location = File(path).parent ?: ""
    }

    /**
     * The largest cover known, else the cover url the book came with.
     */
    fun getCoverUrl(): String {
        for (kind in COVER_KIND_ORDER) {
            bookCovers[kind]?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return bookCovers.values.firstOrNull { it.isNotEmpty() } ?: coverUrl
    }

    /**
     * The cover of that thumbnail kind, else the largest cover known.
     */
    fun getCoverUrl(kind: ThumbnailKind): String =
        bookCovers[kind.name]?.takeIf { it.isNotEmpty() } ?: getCoverUrl()

    fun setProgress(current: Int, total: Int) {
        progress = "$current/$total"
    }

    @JvmName("setReadingStatusValue")
    fun setReadingStatus(status: Int) {
        readingStatus = status
    }

    fun updateLastAccess() {
        lastAccess = System.currentTimeMillis()
    }

    /**
     * Pinning stamps the time, so the newest pin sorts first; unpinning clears it.
     */
    fun updatedPin(pin: Int) {
        this.pin = pin
        pinAt = if (pin > 0) System.currentTimeMillis() else 0
    }

    /**
     * Takes what the reader learned of the book from another record of it: document data, progress,
     * state and covers. Identity and file fields stay.
     */
    fun copyExtraInfo(other: Metadata) {
        title = other.title
        authors = other.authors
        publisher = other.publisher
        language = other.language
        ISBN = other.ISBN
        description = other.description
        tags = other.tags
        series = other.series
        progress = other.progress
        readingStatus = other.readingStatus
        lastAccess = other.lastAccess
        favorite = other.favorite
        rating = other.rating
        pin = other.pin
        pinAt = other.pinAt
        recordStatus = other.recordStatus
        extraAttributes = other.extraAttributes
        extraInfo = other.extraInfo
        bookCovers.putAll(other.bookCovers)
    }

    companion object {
        const val READING_STATUS_UNREAD = 0
        const val READING_STATUS_READING = 1
        const val READING_STATUS_FINISHED = 2
        const val RECORD_STATUS_DELETED = 1
        private val COVER_KIND_ORDER = listOf("Original", "Large", "Middle", "Small")

        private fun split(value: String): List<String> =
            value.split(DELIMITER).map { it.trim() }.filter { it.isNotEmpty() }

        /**
         * The digest of the file's content, which tells two copies of one book apart from two
         * books; null when the file can't be read.
         */
        fun computeHashTag(file: File): String? = FileUtils.computeFullMD5Safely(file.absolutePath)

        fun createFromFile(path: String): Metadata? = createFromFile(File(path))

        /**
         * A record for the file at path with what the file system says of it; null when there is
         * no such file.
         */
        fun createFromFile(file: File): Metadata? {
            if (!file.isFile) {
                return null
            }
            val metadata = createFromMetadataPath(file) ?: return null
            metadata.hashTag = computeHashTag(file) ?: ""
            metadata.ensureUniqueIdExist()
            return metadata
        }

        /**
         * Like createFromFile, without reading the content: no hash tag and no id.
         */
        fun createFromMetadataPath(file: File): Metadata? {
            if (!file.exists()) {
                return null
            }
            return Metadata().also {
                it.name = file.name
                it.title = file.nameWithoutExtension
                it.nativeAbsolutePath = file.absolutePath
                it.nocasePath = file.absolutePath.lowercase()
                it.location = file.parent ?: ""
                it.type = file.extension.lowercase()
                it.size = file.length()
                it.fileOriginSize = file.length()
                it.lastModified = file.lastModified()
            }
        }
    }
}
