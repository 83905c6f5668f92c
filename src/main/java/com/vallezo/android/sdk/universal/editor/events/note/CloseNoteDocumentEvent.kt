/*
 * Class with no fields; each instance is distinct, so equality is by identity only.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class CloseNoteDocumentEvent
