/*
 * Event with no fields, so its type alone signals that shape drawing starts.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartDrawingShapeEvent
