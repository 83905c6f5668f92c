/*
 * Integer codes that key PBFactory's maps; a code missing from classByType resolves to DummyPBData
 * there.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

object PBType {
    const val DUMMY = 0
    const val SHAPE = 1
    const val RESOURCE = 2
    const val LINK = 3
    const val TAG = 4
    const val NOTE_MODEL = 5
    const val EXTRA_INFO = 6
    const val VIRTUAL_PAGE = 7
    const val EXCERPT_COLLECTION = 9
    const val VIRTUAL_DOC = 10
    const val TEMPLATE = 11
    const val COVER = 12
    const val THUMBNAIL = 13
    /**
     * Values are not declared in numeric order, and 8 is unused.
     */
    const val TOC = 17
    const val BOOKMARK = 18
    const val DOC_TAG = 14
    const val PAGE_TAG = 15
    const val FONT = 16
    const val USER_NOTE_FOLDER = 19
    const val USER_TAG = 20
}
