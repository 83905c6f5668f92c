/*
 * Pairs a String functionKey with an Int limitCount, and neither can change after construction.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRExceedDeviceLimitEvent(val functionKey: String, val limitCount: Int)
