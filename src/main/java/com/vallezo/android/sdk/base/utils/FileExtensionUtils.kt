/*
 * Sorts files into kinds by a lower-case extension taken from a path, a name or a bare extension,
 * and checks it against fixed lists. It also maps extensions to MIME types and back through
 * Android's MimeTypeMap, with a local table consulted only when the platform has no answer.
 * extensionOf normalizes every input before a list check, while isZipFileHeader looks at the
 * file's first bytes rather than its name. readerSupportFormatExtension is a public mutable field,
 * so its getter returns whatever list was last assigned.
 */
package com.vallezo.android.sdk.base.utils

import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * File kinds by extension (lower case, no dot) or MIME type, and the extension lists the reader
 * and the media queries use.
 */
object FileExtensionUtils {

    private val PDF = listOf("pdf")
    private val EPUB = listOf("epub")
    private val OFFICE = listOf("doc", "docx", "ppt", "pptx", "pps", "ppsx", "pot", "ppa", "pptm", "xls", "xlsx")
    private val PIC = listOf("jpg", "jpeg", "png", "bmp", "gif", "webp", "heic")
    private val AUDIO = listOf("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "opus")
    private val VIDEO = listOf("mp4", "3gp", "mkv", "webm", "avi", "mov")
    private val ZIP = listOf("zip", "cbz")
    private val RAR = listOf("rar", "cbr")

    /** Every format the readers in this app open. */
    @JvmField
    val documentFormatExtension: List<String> = listOf(
        "pdf", "epub", "txt", "mobi", "azw3", "azw", "prc", "fb2", "fb2.zip", "fb3", "fbz",
        "djvu", "doc", "docx", "rtf", "chm", "htm", "html", "xhtml", "md",
        "ppt", "pptx", "pps", "ppsx", "pot", "ppa", "pptm", "cbz", "cbr", "caj", "kdh", "nh", "note"
    )

    /** The formats offered as books; set at start-up by the app. */
    @JvmField
    var readerSupportFormatExtension: List<String> = documentFormatExtension

    /** Image files counted as documents rather than gallery pictures. */
    @JvmField
    val IMAGE_DOCUMENT_FORMAT: List<String> = listOf("tif", "tiff", "svg")

    /**
     * Returned as it is by getNonReaderSupportFormatExtension.
     */
    private val NON_READER_SUPPORT = listOf("xls", "xlsx", "csv", "odt", "ods", "odp", "apk", "zip", "rar", "7z")

    fun getDocumentFormatExtension(): List<String> = documentFormatExtension

    fun getReaderSupportFormatExtension(): List<String> = readerSupportFormatExtension

    fun getNonReaderSupportFormatExtension(): List<String> = NON_READER_SUPPORT

    fun getGallerySupportVideoFormatExtension(): List<String> = VIDEO

    fun getPicExtension(): List<String> = PIC

    fun getAudioExtension(): List<String> = AUDIO

    private val EXTRA_MIME_TYPES = mapOf(
        "epub" to "application/epub+zip",
        "mobi" to "application/x-mobipocket-ebook",
        "azw3" to "application/vnd.amazon.ebook",
        "azw" to "application/vnd.amazon.ebook",
        "fb2" to "application/x-fictionbook+xml",
        "djvu" to "image/vnd.djvu",
        "chm" to "application/vnd.ms-htmlhelp",
        "md" to "text/markdown",
        "cbz" to "application/vnd.comicbook+zip",
        "cbr" to "application/vnd.comicbook-rar",
        "apk" to "application/vnd.android.package-archive"
    )

    /**
     * Only the part after the last '/' counts. "dir/Book.PDF" gives "pdf", "a.tar.gz" gives "gz",
     * and a bare "PDF" with no dot gives "pdf", so an extension alone also works.
     */
    private fun extensionOf(pathOrExtension: String?): String {
        if (pathOrExtension.isNullOrEmpty()) return ""
        val name = pathOrExtension.substringAfterLast('/')
        return (if (name.contains('.')) name.substringAfterLast('.') else name).lowercase(Locale.ROOT)
    }

    /** The MIME type of an extension, or null when unknown. */
    @JvmStatic
    fun mimeType(extension: String?): String? {
        val ext = extensionOf(extension)
        if (ext.isEmpty()) return null
        // The platform map wins; the local table fills in only when the platform returns null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: EXTRA_MIME_TYPES[ext]
    }

    /** The extension of a MIME type, or "" when unknown. */
    @JvmStatic
    fun getExtension(mimeType: String?): String {
        if (mimeType.isNullOrEmpty()) return ""
        // Parameters and case are dropped first, so "Text/Plain; charset=utf-8" is looked up as
        // "text/plain".
        val type = mimeType.substringBefore(';').trim().lowercase(Locale.ROOT)
        MimeTypeMap.getSingleton().getExtensionFromMimeType(type)?.let { return it }
        // The reverse lookup takes the first entry in insertion order, so
        // "application/vnd.amazon.ebook", which both azw3 and azw share, yields "azw3".
        return EXTRA_MIME_TYPES.entries.firstOrNull { it.value == type }?.key ?: ""
    }

    @JvmStatic
    fun isImageFile(path: String?): Boolean = extensionOf(path) in PIC

    /**
     * Accepts a path or a bare extension, since both go through extensionOf.
     */
    @JvmStatic
    fun isJPG(extension: String?): Boolean = extensionOf(extension).let { it == "jpg" || it == "jpeg" }

    @JvmStatic
    fun isPdfFile(path: String?): Boolean = extensionOf(path) in PDF

    @JvmStatic
    fun isEpubFile(path: String?): Boolean = extensionOf(path) in EPUB

    @JvmStatic
    fun isSvgFile(path: String?): Boolean = extensionOf(path) == "svg"

    @JvmStatic
    fun isOffice(path: String?): Boolean = extensionOf(path) in OFFICE

    @JvmStatic
    fun isZipFile(path: String?): Boolean = extensionOf(path) in ZIP

    @JvmStatic
    fun isRarFile(path: String?): Boolean = extensionOf(path) in RAR

    /** True when the file starts with the zip signature "PK\u0003\u0004", whatever its name. */
    @JvmStatic
    fun isZipFileHeader(path: String?): Boolean {
        // A missing path, or one that names a directory, answers false before any stream is
        // opened.
        if (path.isNullOrEmpty() || !File(path).isFile) return false
        return try {
            FileInputStream(path).use { input ->
                val header = ByteArray(4)
                // A file shorter than four bytes makes read return fewer than 4, so it is not
                // reported as a zip.
                input.read(header) == 4 && header[0] == 0x50.toByte() && header[1] == 0x4B.toByte() &&
                        header[2] == 0x03.toByte() && header[3] == 0x04.toByte()
            }
        } catch (e: Exception) {
            false
        }
    }

    /** A MIME type ("audio/...") or an extension of an audio file. */
    @JvmStatic
    fun isAudio(mimeTypeOrExtension: String?): Boolean {
        if (mimeTypeOrExtension.isNullOrEmpty()) return false
        // The prefix check is case-sensitive, and the fallback also treats a MIME subtype as an
        // extension. "audio/mpeg" matches by prefix, "song.MP3" by extension, and
        // "application/ogg" through its subtype "ogg".
        return mimeTypeOrExtension.startsWith("audio/") || extensionOf(mimeTypeOrExtension) in AUDIO
    }

    @JvmStatic
    fun isVideoType(mimeTypeOrExtension: String?): Boolean {
        if (mimeTypeOrExtension.isNullOrEmpty()) return false
        // Like isAudio; "application/mp4" counts as video because its subtype "mp4" is in the
        // video list.
        return mimeTypeOrExtension.startsWith("video/") || extensionOf(mimeTypeOrExtension) in VIDEO
    }

    /**
     * Null gives false through the comparison with true.
     */
    @JvmStatic
    fun isImageType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true
}
