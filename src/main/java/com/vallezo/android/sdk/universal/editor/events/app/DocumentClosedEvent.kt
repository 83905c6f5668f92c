/*
 * Holds one non-null document id string; as a plain class, equals compares references, not ids.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DocumentClosedEvent(val docId: String)
