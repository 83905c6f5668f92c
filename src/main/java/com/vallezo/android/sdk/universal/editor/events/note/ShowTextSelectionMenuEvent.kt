/*
 * Event carrying the TextSelectionInfo for a text selection menu.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ShowTextSelectionMenuEvent(val info: TextSelectionInfo)
