/*
 * Declares a class with no fields, so instances hold no values.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class TakeScreenCaptureEvent
