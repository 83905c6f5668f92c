/*
 * The rect parameter is nullable and defaults to null, so ScreenCaptureEvent() carries no
 * rectangle.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.graphics.Rect

class ScreenCaptureEvent(val rect: Rect? = null)
