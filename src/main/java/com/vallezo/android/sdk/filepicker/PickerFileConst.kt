/*
 * Collects the picker's constants: folder names to scan, a scan timeout, document type labels, the
 * extension-to-icon map and request codes. The icon map is built once from string-array resources
 * when the object is first used. getDocumentThumbnail looks extensions up in it and falls back to
 * a default icon.
 */
package com.vallezo.android.sdk.filepicker

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.imagepicker.R
import okhttp3.internal.toImmutableMap

object PickerFileConst {

    const val FILE_BOOKS = "Books"
    const val FILE_DOWN_LOAD = "Download"
    const val FILE_PICTURES = "Pictures"
    const val FILE_FONTS = "fonts"
    const val FILE_DOCUMENTS = "Documents"
    const val SCANNER_TIME_OUT = 5000L

    const val ALL = "ALL"

    const val WORD = "doc/docx"
    const val PPT = "ppt"
    const val DJVU = "djvu"
    const val CAJ = "caj"
    const val PDF = "pdf"
    const val TXT = "txt"
    const val HTML = "html"
    const val RTF = "rtf"
    const val MD = "md"
    const val EPUB = "epub"
    const val MOBI = "mobi"
    const val CHM = "chm"
    const val FB2 = "fb2"
    const val TTF = "ttf"
    const val OTF = "otf"
    const val AZW3 = "azw3"
    const val CBZ = "cbz"
    const val CBR = "cbr"
    const val NOTE = "note"

    /**
     * Built during object initialization, so string-array resources are read through ResManager at
     * first access.
     */
    val DOCUMENT_THUMBNAIL_MAP: Map<String, Int> = buildThumbnailMap()

    private fun buildThumbnailMap(): Map<String, Int> {
        val map: MutableMap<String, Int> = mutableMapOf()
        // map.put replaces earlier entries, so if one extension appeared in two arrays, the icon
        // from the later call would win.
        putExtensionsFromArray(map, R.array.doc_pdf, R.drawable.ic_file_type_pdf)
        putExtensionsFromArray(map, R.array.doc_epub, R.drawable.ic_file_type_epub)
        putExtensionsFromArray(map, R.array.doc_ppt, R.drawable.ic_file_type_ppt)
        putExtensionsFromArray(map, R.array.doc_word, R.drawable.ic_file_type_word)
        putExtensionsFromArray(map, R.array.doc_caj, R.drawable.ic_file_type_caj)
        putExtensionsFromArray(map, R.array.doc_mobi, R.drawable.ic_file_type_mobi)
        putExtensionsFromArray(map, R.array.doc_azw3, R.drawable.ic_file_type_azw3)
        putExtensionsFromArray(map, R.array.doc_txt, R.drawable.ic_file_type_txt)
        putExtensionsFromArray(map, R.array.doc_fb2, R.drawable.ic_file_type_fb2)
        putExtensionsFromArray(map, R.array.doc_chm, R.drawable.ic_file_type_chm)
        putExtensionsFromArray(map, R.array.doc_html, R.drawable.ic_file_type_html)
        putExtensionsFromArray(map, R.array.doc_rtf, R.drawable.ic_file_type_rtf)
        putExtensionsFromArray(map, R.array.doc_markdown, R.drawable.ic_file_type_md)
        putExtensionsFromArray(map, R.array.doc_cbz, R.drawable.ic_file_type_cbz)
        putExtensionsFromArray(map, R.array.doc_cbr, R.drawable.ic_file_type_cbr)
        putExtensionsFromArray(map, R.array.doc_djvu, R.drawable.ic_file_type_djvu)
        return map.toImmutableMap()
    }

    private fun putExtensionsFromArray(map: MutableMap<String, Int>, id: Int, icon: Int) {
        for (ext in ResManager.getStringArray(id)) map.put(ext, icon)
    }

    /**
     * The lookup is an exact key match, so "PDF" and "pdf" count as different extensions. An
     * extension with no entry gets defaultThumbnail.
     */
    fun getDocumentThumbnail(extension: String, defaultThumbnail: Int = R.drawable.ic_file_type_unknown): Int {
        return DOCUMENT_THUMBNAIL_MAP[extension] ?: defaultThumbnail
    }

    const val DEFAULT_MAX_SELECT_COUNT = 9
    const val EXTRA_RESULT_SELECTION: String = "EXTRA_RESULT_SELECTION"

    const val PICKER_FILE_CONFIG_RAW_NAME: String = "file_picker_config"

    /**
     * Each request code is a separate value, so result handlers can tell the requests apart by
     * code.
     */
    const val PICKER_FILE_REQUEST_CODE: Int = 2001
    const val PICKER_FILE_COVER_REQUEST_CODE = 2002
    const val PICKER_FILE_PAPER_REQUEST_CODE = 2003
    const val PICKER_FILE_CREATE_NOTE_FROM_FILES = 2004
    const val REQUEST_MANAGE_FILES_ACCESS = 2005
    const val REQUEST_READ_STORAGE_PERMISSION = 2006
    const val PICKER_FILE_INSERT_PAGE_REQUEST_CODE = 2007
    const val REQUEST_STORAGE_PERMISSION_ACCESS = 2008
    const val PICKER_FILE_FONT_IMPORT_CODE = 2009
    const val PICKER_FILE_BACKUP_IMPORT_CODE = 2010
    const val PICKER_FILE_INSERT_PAGE_CODE = 2021
}
