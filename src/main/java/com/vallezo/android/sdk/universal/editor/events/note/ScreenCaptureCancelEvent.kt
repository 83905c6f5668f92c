/*
 * Declares an empty class with no constructor parameters, fields or behaviour.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ScreenCaptureCancelEvent
