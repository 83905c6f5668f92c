/*
 * A data class holding an Int alignType, which defaults to 0 when omitted.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class TextAlignEvent(val alignType:Int = 0)
