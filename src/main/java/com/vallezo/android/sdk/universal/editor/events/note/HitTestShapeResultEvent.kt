/*
 * Data class wrapping a single HitTestShapeResult, with equality and hashCode based on that value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.data.HitTestShapeResult

data class HitTestShapeResultEvent(val result : HitTestShapeResult)
