/*
 * Wraps a nullable Rect, so receivers must handle null too.
 */
package com.vallezo.android.sdk.universal.common.events

import android.graphics.Rect

class EditFocusEvent(val editRect: Rect?){
}
