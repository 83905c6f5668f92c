/*
 * Singleton object with no state; every reference points to one shared instance.
 */
package com.vallezo.android.sdk.universal.editor.events.note

object CloseSelectionMenuEvent
