/*
 * Bundles the inputs for one sentence request: a path, an insertion-ordered map of page boxes
 * keyed by string, start and end positions that default to the dummy position, and options.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

data class SentenceArgs(
    var path: String,
    var visiblePageMap: LinkedHashMap<String, BoxInfo> = LinkedHashMap(),
    val startPosition: ReaderPosition = ReaderPositionImpl.dummy,
    val endPosition: ReaderPosition = ReaderPositionImpl.dummy,
    val options: ReaderSentenceOptions = ReaderSentenceOptions(),
)
