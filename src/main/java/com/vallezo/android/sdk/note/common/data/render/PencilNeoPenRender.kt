package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.pen.NeoPencilPen

/**
 * The pencil's render: its results are brush stamps (PenBrushResult), counted by getBrushPointCount.
 */
class PencilNeoPenRender(neoPen: NeoPencilPen) : NeoPenRender(neoPen)
