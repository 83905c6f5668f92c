/*
 * Event with no fields, so its type alone asks for a screen bitmap capture.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartScreenBitmapCaptureEvent()
