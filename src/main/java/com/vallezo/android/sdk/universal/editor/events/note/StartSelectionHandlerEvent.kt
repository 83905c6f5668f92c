/*
 * Event with no fields whose type alone starts the selection handler.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartSelectionHandlerEvent
