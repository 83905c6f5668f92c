/*
 * Event naming a source shape, plus the quote document and quote to show.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class SplitScreenShowQuoteEvent(val sourceShapeId: String, val quoteDocId: String, val quoteId: String)
