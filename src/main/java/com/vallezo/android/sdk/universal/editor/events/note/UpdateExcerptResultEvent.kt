/*
 * Wraps excerpt result arguments, the same bundle type that UpdateQuoteShapeEvent also carries.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class UpdateExcerptResultEvent(val args: UpdateExcerptResultArgs)
