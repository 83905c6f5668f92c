/*
 * Data class event pairing a document id with a split screen orientation.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class StartSplitScreenEvent(val docId: String, val splitScreenType: SplitScreenType)
