/*
 * Describes one on-screen text selection request: document path, page box and start and end points
 * in document coordinates, with move flags and positions left mutable so the selection can update
 * them.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.PointF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

/**
 * Both positions start as ReaderPositionImpl.dummy rather than null.
 */
class SelectOnScreenArgs(var path: String, val virtualPageInfo: BoxInfo,
                         val startPointFInDocument: PointF, val endPointFInDocument: PointF,
                         val enabledHitTestPadding: Boolean = true,
                         val isSelectingWord: Boolean = false,
                         var isStartBeMoved: Boolean = false,
                         var isEndBeMoved: Boolean = false,
                         var startPosition: ReaderPosition = ReaderPositionImpl.dummy,
                         var endPosition: ReaderPosition = ReaderPositionImpl.dummy)
