/*
 * Immutable holder that passes a render context, a virtual-page BoxInfo and a shape together as
 * one argument.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape

class StashAddShapeArgs(val renderContext: RenderContext, val virtualPageBoxInfo: BoxInfo, val shape: Shape)
