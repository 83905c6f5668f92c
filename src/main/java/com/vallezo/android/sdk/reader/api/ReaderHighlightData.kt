/*
 * Holds one highlight's page, ids, author, note, text range, geometry and style values in a
 * mutable data class, so equals, hashCode and copy are generated.
 */
package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

/**
 * Every field has a default, so a no-argument instance is valid; quadPoints is an array, so
 * generated equals compares it by reference.
 */
data class ReaderHighlightData(
    var page: Int = 0,
    //Unique id of this highlight.
    var highlightId: String = "",
    var objId: String = "",
    var author: String = "",
    //Highlight text start position.
    var startPosition: ReaderPosition = ReaderPositionImpl.dummy,
    //Highlight text end position.
    var endPosition: ReaderPosition = ReaderPositionImpl.dummy,
    var note: String = "",
    var quadPoints: FloatArray? = null,
    var style: Int = 0,
    var color: Int = 0,
    var linkType: Int = 0,
    var isVertical: Boolean = false,
    var linkDest: String = "",
    var extraAttr: String = "",
    var customAttr: String = ""
)
