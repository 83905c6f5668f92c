/*
 * Carries two flags: save defaults to true and cleanContentView defaults to false.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class CloseDocumentEvent(val save: Boolean = true, val cleanContentView: Boolean = false)
