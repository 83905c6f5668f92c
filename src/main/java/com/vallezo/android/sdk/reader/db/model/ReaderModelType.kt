/*
 * Integer codes for the kinds of reader model, passed as modeType to ReaderBaseData subclasses,
 * with helpers that group the codes.
 */
package com.vallezo.android.sdk.reader.db.model

object ReaderModelType {
    const val ANNOTATION_MODE = 1
    const val BOOKMARK_MODE = 2
    const val LIBRARY_MODE = 3
    const val METADATA_MODE = 4
    const val METADATA_COLLECTION_MODE = 5
    const val NOTE_SHAPE_MODE = 6
    const val NOTE_DOCUMENT_MODE = 7
    const val THUMBNAIL_MODE = 8
    const val DOC_THEME_STYLE_MODE = 9
    const val STATISTICS_MODE = 10
    const val QUOTE_CARD_STYLE_MODE = 11

    /**
     * True only for codes 1, 2 and 7.
     */
    fun isUserDataModelType(type: Int): Boolean {
        return ANNOTATION_MODE == type
                || BOOKMARK_MODE == type
                || NOTE_DOCUMENT_MODE == type
    }

    /**
     * True only for codes 3, 4 and 5.
     */
    fun isLibraryModelType(type: Int): Boolean {
        return LIBRARY_MODE == type
                || METADATA_MODE == type
                || METADATA_COLLECTION_MODE == type
    }
}
