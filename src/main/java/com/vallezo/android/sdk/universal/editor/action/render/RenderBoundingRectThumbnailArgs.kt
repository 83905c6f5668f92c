/*
 * Options for the bounding-rect thumbnail: whether to draw the template and tape, and which
 * layerId to render.
 */
package com.vallezo.android.sdk.universal.editor.action.render

data class RenderBoundingRectThumbnailArgs(val renderTemplate: Boolean = true,
                                           val renderTape: Boolean = true,
                                           var layerId: Int = -1)
