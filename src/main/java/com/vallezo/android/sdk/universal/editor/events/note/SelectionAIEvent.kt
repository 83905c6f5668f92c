/*
 * The segmentation flag defaults to false, so SelectionAIEvent() is the same as passing false.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class SelectionAIEvent(val segmentation: Boolean = false)
