/*
 * Carries one String quoteId, which is fixed at construction and cannot be reassigned.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class GotoQuoteEvent(
    val quoteId: String
)
