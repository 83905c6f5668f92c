package com.vallezo.galaxy.booxreader.read.extension

import android.annotation.SuppressLint
import android.graphics.RenderNode
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo

/**
 * Returns the render node, first recording the slice bitmap into it
 * when it has no display list yet.
 */
@SuppressLint("NewApi")
fun PageRenderNodeInfo.ensureRenderContent(): RenderNode {
    // Content is recorded only once. A node that already has a display list is returned as is.
    if (renderNode.hasDisplayList()) {
        return renderNode
    }
    val canvas = renderNode.beginRecording()
    try {
        // Draw the slice bitmap only while it is still valid.
        sliceInfo?.safeBitmap?.takeIf { it.isValid() }?.bitmap?.let { bmp ->
            canvas.drawBitmap(bmp, 0f, 0f, null)
        }
    } finally {
        // Recording is ended even if drawing throws, so the node is never left in recording state.
        renderNode.endRecording()
    }
    return renderNode
}
