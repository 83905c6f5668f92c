/*
 * Empty class with no state, so only its type carries meaning.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DocumentOpenAbortedEvent
