/*
 * Tracks one page's RenderNode on Android Q and later, together with the slices drawn into it and
 * whether the page has been drawn. updateRenderNodeBoxInfo moves the node when the page box moves
 * or rescales. updateSliceInfo swaps or refreshes the slices from a PageSliceInfo.
 * updateDisplayStateAfterDrawPageNode records each draw outcome, which isNeedRequestDisplay later
 * reads. clearRenderNode drops the recorded drawing and both slices. virtualPageBoxInfo is shared
 * state: the scale check and the position rect both read it.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Rect
import android.graphics.RectF
import android.graphics.RenderNode
import android.os.Build
import androidx.annotation.RequiresApi
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.data.getDebugString
import com.vallezo.android.sdk.geometry.data.isValid

@RequiresApi(Build.VERSION_CODES.Q)
class PageRenderNodeInfo(var virtualPageBoxInfo: BoxInfo, val renderNode: RenderNode = run {
    DataSourceHelper.reset()
    RenderNodeFactory.createRenderNode(virtualPageBoxInfo.id)
}) {

    enum class DisplayState {
        NOT_DISPLAY, LOADING, DISPLAY_FAIL, DISPLAY_SUCCESS
    }

    var displayState: DisplayState = DisplayState.NOT_DISPLAY

    var sliceInfo: SliceInfo? = null

    var contentSliceInfo: SliceInfo? = null

    var isSliceOutOfDate = false

    var isVisible: Boolean = true

    // Reports a change when the cache keys or the bitmaps of the two slices differ. A null slice
    // gives an empty key and no bitmap, so two null slices count as unchanged.
    private fun isUpdateSliceInfoSuccess(sliceInfo: SliceInfo?, newSliceInfo: SliceInfo?): Boolean {
        val oldKey = newSliceInfo?.cacheKey().orEmpty()
        val newKey = sliceInfo?.cacheKey().orEmpty()
        val oldBitmap = sliceInfo?.safeBitmap?.bitmap
        val newBitmap = newSliceInfo?.safeBitmap?.bitmap
        return oldKey != newKey || oldBitmap != newBitmap
    }

    // After this, getValidSliceCount returns 0 until updateSliceInfo supplies new slices.
    fun clearRenderNode() {
        renderNode.discardDisplayList()
        sliceInfo = null
        contentSliceInfo = null
    }

    fun getValidSliceCount(): Int {
        var count = 0
        if (sliceInfo.isValid()) {
            ++count
        }
        if (contentSliceInfo.isValid()) {
            ++count
        }
        return count
    }

    // Only pages never shown or whose last draw failed ask for a display. LOADING and
    // DISPLAY_SUCCESS give false, so a page already in flight is not requested twice.
    fun isNeedRequestDisplay(): Boolean {
        return when (displayState) {
            DisplayState.NOT_DISPLAY,
            DisplayState.DISPLAY_FAIL -> true
            else -> false
        }
    }

    // True when the scale differs from the stored box, or when the node's translation and integer
    // size differ from the new visible rect. For example, rect (10, 20, 110, 220) matches a node
    // at (10, 20) sized 100 by 200.
    fun isNeedUpdateRenderNode(virtualPageBoxInfo: BoxInfo): Boolean {
        val newVirtualPageViewRect = virtualPageBoxInfo.visibleRect
        val renderNode = renderNode
        return isScaleChanged(virtualPageBoxInfo) || (
                    !(newVirtualPageViewRect.left == renderNode.translationX &&
                            newVirtualPageViewRect.top == renderNode.translationY &&
                            renderNode.width == newVirtualPageViewRect.width().toInt() &&
                            renderNode.height == newVirtualPageViewRect.height().toInt()))
    }

    // The box size is truncated by toInt, so a box 100.7 wide matches a node 100 wide.
    fun isRenderNodeSizeChanged(): Boolean {
        val newRect = toRenderNodePositionRect()
        return renderNode.width != newRect.width() || renderNode.height != newRect.height()
    }

    fun isScaleChanged(virtualPageBoxInfo: BoxInfo): Boolean {
        return this.virtualPageBoxInfo.actualScale != virtualPageBoxInfo.actualScale
    }

    fun toDebugString(): String {
        val builder = StringBuilder()
        builder.append("PageRenderNodeInfo:")
            .append("virtualPage.id = ").append(virtualPageBoxInfo.id).append(", ")
                .append(toSimpleNameString(virtualPageBoxInfo)).append("\n")
            .append(", virtualPage.visibleRect = ").append(virtualPageBoxInfo.visibleRect)
            .append(", actualScale = ").append(virtualPageBoxInfo.actualScale)
            .append(", toRect = ").append(toRenderNodePositionRect()).append("\n")
            .append(", renderNode.visibleRect = ").append(renderNode.toVisibleRectF())
            .append(", width = ").append(renderNode.width)
            .append(", height = ").append(renderNode.height).append("\n")
            .append(", isSliceOutOfDate = ").append(isSliceOutOfDate).append("\n")
            .append(", displayState = ").append(displayState).append("\n")
            .append(", ").append(sliceInfo.getDebugString())
            .append("\n")
            .append(", ").append(contentSliceInfo.getDebugString())
            .append("\n")
        return builder.toString()
    }

    fun toRenderNodePositionRect(): Rect {
        // The display location is applied through the RenderNode's translation,
        // so the rect starts at the origin.
        return Rect(0, 0, virtualPageBoxInfo.width().toInt(), virtualPageBoxInfo.height().toInt())
    }

    // As a member extension, this can only be used inside this class. It builds the node's
    // on-screen rect from its translation and size.
    fun RenderNode.toVisibleRectF(): RectF {
        return RectF(translationX, translationY, translationX + width, translationY + height)
    }

    fun updateDisplayStateAfterDrawPageNode(drawSuccess: Boolean) {
        displayState = if (drawSuccess) {
            DisplayState.DISPLAY_SUCCESS
        } else {
            DisplayState.DISPLAY_FAIL
        }
    }

    // Returns false and changes nothing when isNeedUpdateRenderNode finds no difference.
    fun updateRenderNodeBoxInfo(virtualPageBoxInfo: BoxInfo): Boolean {
        if (!isNeedUpdateRenderNode(virtualPageBoxInfo)) {
            return false
        }
        run {
            // Only the translation is updated; the RenderNode size is left unchanged.
            val visibleRect = virtualPageBoxInfo.visibleRect
            renderNode.translationX = visibleRect.left
            renderNode.translationY = visibleRect.top
        }
        // Stored after the move, so later isScaleChanged calls compare against the new scale.
        this.virtualPageBoxInfo = virtualPageBoxInfo

        return true
    }

    // If either slice changed, the new slices replace the held ones. Otherwise the held instances
    // stay and only take display data from the new ones; the content slice does so only when a new
    // one exists. The result reports the page id, whether a replacement happened, and both old and
    // new slices.
    fun updateSliceInfo(pageSliceInfo: PageSliceInfo): UpdatePageRenderNodeSliceResult {
        val newSliceInfo = pageSliceInfo.sliceInfo
        val newContentSliceInfo = pageSliceInfo.contentSliceInfo
        val oldContentSliceInfo = contentSliceInfo
        val oldSliceInfo = this.sliceInfo
        val hasUpdate = isUpdateSliceInfoSuccess(oldContentSliceInfo, newContentSliceInfo) || isUpdateSliceInfoSuccess(oldSliceInfo, newSliceInfo)
        if (hasUpdate) {
            this.sliceInfo = newSliceInfo
            this.contentSliceInfo = newContentSliceInfo
        } else {
            this.sliceInfo?.copyDisplayData(newSliceInfo)
            newContentSliceInfo?.let { this.contentSliceInfo?.copyDisplayData(newContentSliceInfo) }
        }
        return UpdatePageRenderNodeSliceResult(
            pageId = virtualPageBoxInfo.id,
            success = hasUpdate,
            oldContentSliceInfo,
            oldSliceInfo,
            newContentSliceInfo,
            newSliceInfo)
    }

}
