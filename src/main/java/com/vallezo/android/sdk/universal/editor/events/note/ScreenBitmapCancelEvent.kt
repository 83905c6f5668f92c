/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ScreenBitmapCancelEvent
