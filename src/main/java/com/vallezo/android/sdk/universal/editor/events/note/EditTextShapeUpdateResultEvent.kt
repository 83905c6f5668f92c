/*
 * Wraps one Boolean, editorStyleable, which is all an instance exposes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class EditTextShapeUpdateResultEvent(val editorStyleable: Boolean)
