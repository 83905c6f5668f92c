/*
 * Carries one annotation selection info object to the selection menu handler.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ShowAnnotationSelectionMenuEvent(val info: AnnotationSelectionInfo)
