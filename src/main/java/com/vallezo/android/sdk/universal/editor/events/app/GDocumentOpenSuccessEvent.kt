/*
 * Plain class with one docId, so two events compare by identity even when their docId values
 * match.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class GDocumentOpenSuccessEvent (val docId: String)
