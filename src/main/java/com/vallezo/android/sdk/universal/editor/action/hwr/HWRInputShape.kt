/*
 * Pairs an editor Shape with its transformed pointer events so that it can be passed to
 * TextSegmenter as an InputShape.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.neohwr.segmenter.InputShape
import com.vallezo.android.sdk.note.common.shape.Shape

class HWRInputShape(
    var sourceShape: Shape,
    val events: List<HWRPointerEvent>
) : InputShape()
