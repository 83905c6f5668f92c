/*
 * Wraps the same argument bundle as UpdateExcerptResultEvent, but as a distinct type for quote
 * updates.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class UpdateQuoteShapeEvent(val args: UpdateExcerptResultArgs)
