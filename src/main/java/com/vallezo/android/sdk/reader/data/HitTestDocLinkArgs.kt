/*
 * Carries a touch point, a virtual page box and a document path into a link hit test.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo

data class HitTestDocLinkArgs(
        val touchPoint: TouchPoint,
        val virtualPageBoxInfo: BoxInfo,
        val path: String
)
