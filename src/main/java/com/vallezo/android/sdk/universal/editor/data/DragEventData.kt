/*
 * Pairs a drag's clip data and touch point with an optional, reassignable intent.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.content.ClipData
import android.content.Intent

import com.vallezo.android.sdk.base.data.TouchPoint

data class DragEventData(val clipData: ClipData, val touchPoint: TouchPoint, var localIntent: Intent? = null)
