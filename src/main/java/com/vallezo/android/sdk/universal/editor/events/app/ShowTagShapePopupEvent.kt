/*
 * Pairs an immutable BoxInfo with the Shape it belongs to as one event.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

data class ShowTagShapePopupEvent(val boxInfo: BoxInfo, val shape: Shape)
