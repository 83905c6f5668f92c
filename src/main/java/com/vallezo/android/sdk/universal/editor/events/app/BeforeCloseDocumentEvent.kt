/*
 * An empty marker class with no fields, so only its type matters.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class BeforeCloseDocumentEvent
