/*
 * Wraps a native document engine behind handle-based calls: openDocument returns a handle, with 0
 * meaning failure, which the other calls take and closeDocument releases. The library is loaded
 * and fonts are set up once, when the object is first used. convertToPDF and readDocumentFormat
 * open and close their own handle. The TOC is read as a flat list and nested into PdfTocEntry
 * nodes.
 */
package com.vallezo.android.sdk.neocaj

import android.graphics.Bitmap
import android.util.SizeF
import com.vallezo.android.sdk.neopdf.NeoPdfNative
import com.vallezo.android.sdk.neopdf.PdfTocEntry

object NeoCajNative {
    const val NEOCAJ_FORMAT_UNKNOWN = 0
    const val NEOCAJ_FORMAT_CAJ = 1
    const val NEOCAJ_FORMAT_HN = 2
    const val NEOCAJ_FORMAT_KDH = 3
    const val NEOCAJ_FORMAT_PDF = 4

    /**
     * Font setup is delegated to NeoPdfNative with its default font folders.
     */
    init {
        System.loadLibrary("engine_sdk")
        init(NeoPdfNative.defaultFontDirs())
    }

    private external fun nativeOpenDocument(path: String): Long

    private external fun nativeCloseDocument(handle: Long)

    private external fun nativeGetPageCount(handle: Long): Int

    private external fun nativeGetPageSize(handle: Long, page: Int, size: FloatArray): Boolean

    private external fun nativeLoadPageImage(handle: Long, page: Int): Bitmap?

    private external fun nativeGetTocEntries(handle: Long, entries: MutableList<NeoCajTocEntry>): Boolean

    private external fun nativeConvertToPDF(handle: Long, dstPath: String): Boolean

    private external fun nativeGetFormat(handle: Long): Int

    fun init(fontFolders: List<String>) {
        NeoPdfNative.ensureInitialized(fontFolders)
    }

    fun openDocument(path: String): Long = nativeOpenDocument(path)

    /**
     * Always reports true; the native close gives no result.
     */
    fun closeDocument(handle: Long): Boolean {
        nativeCloseDocument(handle)
        return true
    }

    fun pageCount(handle: Long): Int = nativeGetPageCount(handle)

    fun getPageSize(handle: Long, page: Int): SizeF {
        val size = FloatArray(2)
        // On failure the size is 0 by 0; otherwise size[0] is the width and size[1] the height.
        if (!nativeGetPageSize(handle, page, size)) {
            return SizeF(0f, 0f)
        }
        return SizeF(size[0], size[1])
    }

    fun loadPageImage(handle: Long, page: Int): Bitmap? {
        return nativeLoadPageImage(handle, page)
    }

    /**
     * Parsed entries are appended under root's children; on failure root is left as is and false
     * is returned.
     */
    fun getTocTree(handle: Long, root: PdfTocEntry): Boolean {
        val tocEntries = mutableListOf<NeoCajTocEntry>()
        if (!nativeGetTocEntries(handle, tocEntries)) {
            return false
        }
        NeoCajTocEntry.buildTocTree(root, tocEntries)
        return true
    }

    fun convertToPDF(srcPath: String, dstPath: String): Boolean {
        val handle = openDocument(srcPath)
        if (handle == 0L) {
            return false
        }
        return try {
            nativeConvertToPDF(handle, dstPath)
        } finally {
            closeDocument(handle)
        }
    }

    fun readDocumentFormat(path: String): Int {
        val handle = openDocument(path)
        if (handle == 0L) {
            return NEOCAJ_FORMAT_UNKNOWN
        }
        return try {
            nativeGetFormat(handle)
        } finally {
            closeDocument(handle)
        }
    }
}
