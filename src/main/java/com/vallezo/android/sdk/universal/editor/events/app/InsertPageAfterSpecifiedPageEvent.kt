/*
 * Carries a single page index; two events with equal indices are equal.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class InsertPageAfterSpecifiedPageEvent (val specifiedPageIndex: Int)
