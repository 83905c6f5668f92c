/*
 * Builds lists of DocumentType entries for the picker's document and font filters. Each entry
 * pairs a display title with the file extensions it matches and an optional icon. Extension sets
 * come from string-array resources read through ResManager, so every factory call reads them again
 * and returns fresh mutable objects. The flat extension lists are joined from these arrays, and
 * the "ALL" entries of ofReader and getDocumentTypeByName take one of them as their extension set.
 * ofDoc turns the names returned by FilePickerUtils.getSupportDocumentType into entries through
 * getDocumentTypeByName.
 */
package com.vallezo.android.sdk.filepicker

import androidx.annotation.DrawableRes
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.imagepicker.R

/**
 * One filter choice: title is its label, extensions the suffixes it accepts, and drawableRes its
 * icon, null for the catch-all "ALL" entries. The properties are var, but each factory call builds
 * new instances, so changing a returned entry does not affect later calls.
 */
class DocumentType(var title: String,
                   var extensions: Array<String>,
                   @DrawableRes var drawableRes: Int?) {
    companion object {

        /**
         * Returns a new one-element list on each call, so the caller may add to it.
         */
        fun onlyPdf(): MutableList<DocumentType> {
            return arrayListOf(DocumentType(
                        "pdf",
                        ResManager.getStringArray(R.array.doc_pdf),
                        R.drawable.ic_file_type_pdf))
        }
        /**
         * Same shape as onlyPdf, with the note suffixes and icon.
         */
        fun onlyNote(): MutableList<DocumentType> {
            return arrayListOf(DocumentType(
                    "note",
                    ResManager.getStringArray(R.array.doc_note),
                    R.drawable.ic_file_type_note))
        }
        /**
         * Font filter order is "ALL" first, with its own font_all array and no icon, then ttf and
         * otf. Callers receive the entries in this order.
         */
        fun ofFont(): MutableList<DocumentType> {
            val data: MutableList<DocumentType> = ArrayList()
            data.add(DocumentType(
                    "ALL",
                    ResManager.getStringArray(R.array.font_all),
                    null
            ))
            data.add(DocumentType(
                    "ttf",
                    ResManager.getStringArray(R.array.font_ttf),
                    R.drawable.ic_file_type_ttf
            ))
            data.add(DocumentType(
                    "otf",
                    ResManager.getStringArray(R.array.font_otf),
                    R.drawable.ic_file_type_otf
            ))
            return data
        }

        /**
         * Starts from partDocumentExtension and appends the txt and note suffixes; this is the set
         * behind the "ALL" entry of getDocumentTypeByName. Unlike the reader set, it carries note
         * but not chm, rtf or markdown.
         */
        fun allDocumentExtension(): MutableList<String> {
            val list = partDocumentExtension()
            list.addAll(ResManager.getStringArray(R.array.doc_txt))
            list.addAll(ResManager.getStringArray(R.array.doc_note))
            return list
        }

        /**
         * Reader set: every array in partDocumentExtension plus txt, chm, rtf and markdown, used
         * for the "ALL" entry of ofReader. It is written out instead of built on
         * partDocumentExtension, so a format added to one list is not added to the other.
         */
        fun allReaderDocumentExtension(): MutableList<String> {
            val list = mutableListOf<String>()
            list.addAll(ResManager.getStringArray(R.array.doc_pdf))
            list.addAll(ResManager.getStringArray(R.array.doc_ppt))
            list.addAll(ResManager.getStringArray(R.array.doc_word))
            list.addAll(ResManager.getStringArray(R.array.doc_caj))
            list.addAll(ResManager.getStringArray(R.array.doc_epub))
            list.addAll(ResManager.getStringArray(R.array.doc_mobi))
            list.addAll(ResManager.getStringArray(R.array.doc_azw3))
            list.addAll(ResManager.getStringArray(R.array.doc_fb2))
            list.addAll(ResManager.getStringArray(R.array.doc_html))
            list.addAll(ResManager.getStringArray(R.array.doc_txt))
            list.addAll(ResManager.getStringArray(R.array.doc_chm))
            list.addAll(ResManager.getStringArray(R.array.doc_rtf))
            list.addAll(ResManager.getStringArray(R.array.doc_markdown))
            list.addAll(ResManager.getStringArray(R.array.doc_cbz))
            list.addAll(ResManager.getStringArray(R.array.doc_cbr))
            list.addAll(ResManager.getStringArray(R.array.doc_djvu))

            return list
        }

        /**
         * Joins the pdf, ppt, caj, image, cbz, cbr and djvu suffixes; no other method in this
         * class calls it.
         */
        fun allFixedDocExtension(): MutableList<String> {
            val list = mutableListOf<String>()
            list.addAll(ResManager.getStringArray(R.array.doc_pdf))
            list.addAll(ResManager.getStringArray(R.array.doc_ppt))
            list.addAll(ResManager.getStringArray(R.array.doc_caj))
            list.addAll(ResManager.getStringArray(R.array.doc_image))
            list.addAll(ResManager.getStringArray(R.array.doc_cbz))
            list.addAll(ResManager.getStringArray(R.array.doc_cbr))
            list.addAll(ResManager.getStringArray(R.array.doc_djvu))
            return list
        }

        /**
         * Base list that allDocumentExtension extends. Arrays are appended as they are, with no
         * duplicate removal, so a suffix found in two arrays appears twice.
         */
        fun partDocumentExtension(): MutableList<String> {
            val list = mutableListOf<String>()
            list.addAll(ResManager.getStringArray(R.array.doc_pdf))
            list.addAll(ResManager.getStringArray(R.array.doc_ppt))
            list.addAll(ResManager.getStringArray(R.array.doc_word))
            list.addAll(ResManager.getStringArray(R.array.doc_caj))
            list.addAll(ResManager.getStringArray(R.array.doc_epub))
            list.addAll(ResManager.getStringArray(R.array.doc_mobi))
            list.addAll(ResManager.getStringArray(R.array.doc_azw3))
            list.addAll(ResManager.getStringArray(R.array.doc_fb2))
            list.addAll(ResManager.getStringArray(R.array.doc_html))
            list.addAll(ResManager.getStringArray(R.array.doc_cbz))
            list.addAll(ResManager.getStringArray(R.array.doc_cbr))
            list.addAll(ResManager.getStringArray(R.array.doc_djvu))
            return list
        }

        /**
         * Reader filter: "ALL" comes first, with the whole allReaderDocumentExtension list and no
         * icon, followed by one entry per format with its icon, in display order. Each specific
         * entry reads the same resource array that feeds the "ALL" list.
         */
        fun ofReader(): List<DocumentType> {
            val data: MutableList<DocumentType> = ArrayList()
            val list = allReaderDocumentExtension()
            data.add(DocumentType(
                    "ALL",
                    list.toTypedArray(),
                    null))
            data.add(DocumentType(
                    "epub",
                    ResManager.getStringArray(R.array.doc_epub),
                    R.drawable.ic_file_type_epub))
            data.add(DocumentType(
                    "pdf",
                    ResManager.getStringArray(R.array.doc_pdf),
                    R.drawable.ic_file_type_pdf))
            data.add(DocumentType(
                    "ppt",
                    ResManager.getStringArray(R.array.doc_ppt),
                    R.drawable.ic_file_type_ppt))
            data.add(DocumentType(
                    "doc/docx",
                    ResManager.getStringArray(R.array.doc_word),
                    R.drawable.ic_file_type_word))
            data.add(DocumentType(
                    "caj",
                    ResManager.getStringArray(R.array.doc_caj),
                    R.drawable.ic_file_type_caj))
            data.add(DocumentType(
                    "mobi",
                    ResManager.getStringArray(R.array.doc_mobi),
                    R.drawable.ic_file_type_mobi))
            data.add(DocumentType(
                    "azw3",
                    ResManager.getStringArray(R.array.doc_azw3),
                    R.drawable.ic_file_type_azw3))
            data.add(DocumentType(
                    "txt",
                    ResManager.getStringArray(R.array.doc_txt),
                    R.drawable.ic_file_type_txt))
            data.add(DocumentType(
                    "fb2",
                    ResManager.getStringArray(R.array.doc_fb2),
                    R.drawable.ic_file_type_fb2))
            data.add(DocumentType(
                    "chm",
                    ResManager.getStringArray(R.array.doc_chm),
                    R.drawable.ic_file_type_chm))
            data.add(DocumentType(
                    "html",
                    ResManager.getStringArray(R.array.doc_html),
                    R.drawable.ic_file_type_html))
            data.add(DocumentType(
                    "rtf",
                    ResManager.getStringArray(R.array.doc_rtf),
                    R.drawable.ic_file_type_rtf))
            data.add(DocumentType(
                    "md",
                    ResManager.getStringArray(R.array.doc_markdown),
                    R.drawable.ic_file_type_md))
            data.add(DocumentType(
                    "cbz",
                    ResManager.getStringArray(R.array.doc_cbz),
                    R.drawable.ic_file_type_cbz))
            data.add(DocumentType(
                    "cbr",
                    ResManager.getStringArray(R.array.doc_cbr),
                    R.drawable.ic_file_type_cbr))
            data.add(DocumentType(
                    "djvu",
                    ResManager.getStringArray(R.array.doc_djvu),
                    R.drawable.ic_file_type_djvu))

            return data
        }

        /**
         * Maps a filter name to a new entry: known names get their array and icon, and "ALL" gets
         * allDocumentExtension. Any other name, such as "rtf" or "chm", falls to the else branch
         * and yields a pdf entry titled "pdf", so the result never carries an unknown name.
         */
        fun getDocumentTypeByName(documentName: String): DocumentType {
            val list = allDocumentExtension()
            val name = when (documentName) {
                "ALL" -> DocumentType(documentName, list.toTypedArray(), null)
                "pdf" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_pdf), R.drawable.ic_file_type_pdf)
                "ttf" -> DocumentType(documentName, ResManager.getStringArray(R.array.font_ttf), R.drawable.ic_gif)
                "doc/docx" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_word), R.drawable.ic_file_type_word)
                "ppt", -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_ppt), R.drawable.ic_file_type_ppt)
                "txt" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_txt), R.drawable.ic_file_type_txt)
                "epub" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_epub), R.drawable.ic_file_type_epub)
                "caj" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_caj), R.drawable.ic_file_type_caj)
                "mobi" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_mobi), R.drawable.ic_file_type_mobi)
                "cbz" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_cbz), R.drawable.ic_file_type_cbz)
                "note" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_note), R.drawable.ic_file_type_note)
                "cbr" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_cbr), R.drawable.ic_file_type_cbr)
                "djvu" -> DocumentType(documentName, ResManager.getStringArray(R.array.doc_djvu), R.drawable.ic_file_type_djvu)
                else -> DocumentType("pdf", ResManager.getStringArray(R.array.doc_pdf), R.drawable.ic_file_type_pdf)
            }
            return name
        }

        /**
         * Keeps the order of the names FilePickerUtils returns; a repeated name gives a repeated
         * entry, and an unknown one gives a pdf entry.
         */
        fun ofDoc(): List<DocumentType> {
            val documentTypes = FilePickerUtils.getSupportDocumentType().map { documentName ->
                return@map getDocumentTypeByName(documentName)
            }
            return documentTypes
        }

    }
}
