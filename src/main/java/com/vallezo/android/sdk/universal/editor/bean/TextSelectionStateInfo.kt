/*
 * Holds the mutable state of a text selection: the current touch, the hit box, the selection, its
 * start and end reader positions, and which cursor is being dragged.
 */
package com.vallezo.android.sdk.universal.editor.bean

import com.vallezo.android.sdk.base.common.collections.StringIndexedArrayList
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

class TextSelectionStateInfo {

    var currentTouchData: TouchData? = null
    var hitBoxInfo: BoxInfo? = null
    var selection: ReaderSelection? = null
    var downPoint: TouchPoint = TouchPoint()
    /**
     * Both positions start as dummy positions from ReaderPositionImpl.getDummy() until real ones
     * are assigned.
     */
    var startPosition: ReaderPosition = ReaderPositionImpl.getDummy()
    var endPosition: ReaderPosition = ReaderPositionImpl.getDummy()
    /**
     * Starts on the end cursor.
     */
    var cursorTouchState: CursorTouchState = CursorTouchState.EndCursorState
    /**
     * Each id is its own key here, while the two lists below are keyed by each entry's pageId.
     */
    val pageIdList = StringIndexedArrayList<String>({ it })
    val pageSelectionInfoList = StringIndexedArrayList<PageSelectionInfo>({ it.pageId })
    val visiblePageList = StringIndexedArrayList<PageSelectionInfo>({ it.pageId })
    var startSelectionPageId = ""
    var crossStateInfo: CrossScreenStateInfo = CrossScreenStateInfo.Idle
    var contentPath = ""

}
