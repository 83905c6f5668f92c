/*
 * Wraps a single DragEventData, named event, which is fixed when the instance is created.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.data.DragEventData

class HandleMultiImageDropEvent(val event: DragEventData)
