/*
 * Stores one size value for each document version, and addToList appends a new entry holding the
 * given size.
 */
package com.vallezo.android.sdk.neopdf

class PdfDocumentVersion {
    var size: Long = 0

    companion object {
        fun addToList(list: MutableList<PdfDocumentVersion>, size: Long) {
            val version = PdfDocumentVersion()
            version.size = size
            list.add(version)
        }
    }
}
