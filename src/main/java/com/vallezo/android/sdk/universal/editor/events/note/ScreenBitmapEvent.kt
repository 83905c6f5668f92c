/*
 * Keeps the given Bitmap reference, not a pixel copy, so later changes to that Bitmap show
 * through.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.graphics.Bitmap

class ScreenBitmapEvent(val bitmap:Bitmap)
