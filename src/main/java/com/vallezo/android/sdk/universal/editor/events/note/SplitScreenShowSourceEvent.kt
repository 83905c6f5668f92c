/*
 * Event naming the source document and source id to show in split screen.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class SplitScreenShowSourceEvent(val sourceDocId: String, val sourceId: String)
