/*
 * As a data class, equality and hashing compare both id and movedPoint together.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint

data class HandleQuickCopyDragEvent(val id: String, val movedPoint: TouchPoint)
