/*
 * A data class holding a virtual box, a touch point, a content path and a page selection;
 * selectAfterMove defaults to false.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo

data class StartTextSelectionArgs(val virtualBoxInfo: BoxInfo, val touchPoint: TouchPoint, val contentPath: String, val selection: PageSelectionInfo, val selectAfterMove: Boolean = false)
