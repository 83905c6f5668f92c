/*
 * Computes where a PopupWindow should sit relative to an anchor, then shows or moves it there. An
 * anchor view becomes a rect in window coordinates, is shifted by the offset between its window
 * and the target window, and goes to the Rect overload. That overload takes a gravity from
 * srcDockPoint and x/y offsets from dstDockPoint, measured against the decor view's rect. show and
 * update add the separate dx/dy, then store the WindowLocation as a tag that
 * getCachedWindowLocation reads back.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.data.DockPoint
import com.vallezo.android.sdk.base.data.WindowLocation

object PopupLocator {


    /**
     *
     * 追随以[anchorView]作为目标定位区域。
     *
     * @param anchorView
     * @param dstDockPoint 要靠在[anchorView]的哪个位置上，见[DockPoint]。
     * @param srcDockPoint 要靠在弹出窗口的哪个位置上(左、上、右、下、中心)，见[DockPoint]。
     * @param dx horizontal offset apply to dest point.
     * @param dy vertical offset apply to dest point.
     * @param windowProviderView 任意声明在你希望显示弹出窗口的窗口内的View,它用于获取窗口实例,这里通常传入弹出窗口被调用的控件。
     * @return [WindowLocation]
     */
    fun <T : PopupWindow> T.getWindowLocation(
        anchorView: View,
        dstDockPoint: DockPoint = DockPoint.BOTTOM_CENTER,
        srcDockPoint: DockPoint = DockPoint.TOP_CENTER,
        dx: Int = 0,
        dy: Int = 0,
        windowProviderView: View = Activity.topContentView
    ): WindowLocation {

        val dstRectInWindow = ViewLocator.rectInWindow(anchorView)
        //上下两个窗口因为状态栏与导航栏的存在会拥有坐标差。此处要考虑上下两个窗口的坐标差抹平。
        val diff = ViewLocator.getWindowOffset(anchorView, windowProviderView)
        // Rect.offset changes dstRectInWindow in place, so the rect passed on is already in the
        // coordinates of windowProviderView's window.
        dstRectInWindow.offset(diff.dx, diff.dy)
        return getWindowLocation(dstRectInWindow, dstDockPoint, srcDockPoint, dx, dy, windowProviderView)
    }

    /**
     *
     * 轻型定位器,依靠视图坐标定位PopupWindow,要求更高的使用者可利用Rect通过任意方式获取.
     *
     * @param dstRectInWindow 窗口坐标系下的rect作为目标定位区域。
     * @param dstDockPoint 要靠在[dstRectInWindow]的哪个位置上，见[DockPoint]。
     * @param srcDockPoint 要靠在弹出窗口的哪个位置上(左、上、右、下、中心)，见[DockPoint]。
     * @param dx horizontal offset apply to dest point.
     * @param dy vertical offset apply to dest point.
     * @param windowProviderView 任意声明在你希望显示弹出窗口的窗口内的View,它用于获取窗口实例,这里通常传入弹出窗口被调用的控件。
     * @return [WindowLocation]
     */
    fun <T : PopupWindow> T.getWindowLocation(
        dstRectInWindow: Rect = Rect(),
        dstDockPoint: DockPoint = DockPoint.BOTTOM_CENTER,
        srcDockPoint: DockPoint = DockPoint.TOP_CENTER,
        dx: Int = 0,
        dy: Int = 0,
        windowProviderView: View = Activity.topContentView
    ): WindowLocation {

        // The target window's decor rect is the reference for centered and right/bottom gravity,
        // whose offsets are measured from its center or far edge.
        val parentRect = ViewLocator.rectInWindow(ViewLocator.getWindowDecorView(windowProviderView))

        //use gravity as x,y calculate base.
        val gravityX = horizontalGravity(srcDockPoint)
        // With LEFT gravity, showAtLocation measures x from the popup's left edge; with
        // CENTER_HORIZONTAL, from its center to the parent's center; with RIGHT, from its right
        // edge to the parent's right edge. The same holds vertically.
        val gravityY = verticalGravity(srcDockPoint)

        val offsetX: Int = horizontalOffset(dstRectInWindow, parentRect, dstDockPoint, gravityX)
        // With defaults (dst BOTTOM_CENTER, src TOP_CENTER), parent (0,0,1080,2000) and anchor
        // (100,500,300,600): x = 200 - 540 = -340 and y = 600, so the popup's top center lands on
        // the anchor's bottom center.
        val offsetY: Int = verticalOffset(dstRectInWindow, parentRect, dstDockPoint, gravityY)

        // dx and dy are kept apart from x and y and are only added when show or update applies the
        // location.
        return WindowLocation(
            x = offsetX,
            y = offsetY,
            dx = dx,
            dy = dy,
            gravity = gravityX or gravityY,
            dstDockPoint = dstDockPoint,
            srcDockPoint = srcDockPoint,
        )
    }

    /**
     * Only the column of srcDockPoint matters here; verticalGravity below does the same for the
     * row.
     */
    fun horizontalGravity(srcDockPoint: DockPoint) = when (srcDockPoint) {
        DockPoint.TOP_LEFT -> Gravity.LEFT
        DockPoint.CENTER_LEFT -> Gravity.LEFT
        DockPoint.BOTTOM_LEFT -> Gravity.LEFT
        DockPoint.TOP_CENTER -> Gravity.CENTER_HORIZONTAL
        DockPoint.CENTER -> Gravity.CENTER_HORIZONTAL
        DockPoint.BOTTOM_CENTER -> Gravity.CENTER_HORIZONTAL
        DockPoint.TOP_RIGHT -> Gravity.RIGHT
        DockPoint.CENTER_RIGHT -> Gravity.RIGHT
        DockPoint.BOTTOM_RIGHT -> Gravity.RIGHT
    }

    fun verticalGravity(srcDockPoint: DockPoint) = when (srcDockPoint) {
        DockPoint.TOP_LEFT -> Gravity.TOP
        DockPoint.TOP_CENTER -> Gravity.TOP
        DockPoint.TOP_RIGHT -> Gravity.TOP
        DockPoint.CENTER_LEFT -> Gravity.CENTER_VERTICAL
        DockPoint.CENTER -> Gravity.CENTER_VERTICAL
        DockPoint.CENTER_RIGHT -> Gravity.CENTER_VERTICAL
        DockPoint.BOTTOM_LEFT -> Gravity.BOTTOM
        DockPoint.BOTTOM_CENTER -> Gravity.BOTTOM
        DockPoint.BOTTOM_RIGHT -> Gravity.BOTTOM
    }

    /**
     * The result only means something together with gravityX, which should come from
     * horizontalGravity for the same popup.
     */
    fun horizontalOffset(
        dstRect: Rect,
        parentRect: Rect,
        dstDockPoint: DockPoint,
        gravityX: Int
    ) : Int{

        val attachedViewX = when (dstDockPoint) {
            DockPoint.TOP_LEFT -> dstRect.left
            DockPoint.CENTER_LEFT -> dstRect.left
            DockPoint.BOTTOM_LEFT -> dstRect.left

            DockPoint.TOP_CENTER -> dstRect.centerX()
            DockPoint.CENTER -> dstRect.centerX()
            DockPoint.BOTTOM_CENTER -> dstRect.centerX()

            DockPoint.TOP_RIGHT -> dstRect.right
            DockPoint.CENTER_RIGHT -> dstRect.right
            DockPoint.BOTTOM_RIGHT -> dstRect.right
        }

        // Any gravity other than the three that horizontalGravity produces falls through to 0.
        val offsetX = when (gravityX) {
            Gravity.LEFT -> attachedViewX
            Gravity.CENTER_HORIZONTAL -> attachedViewX - parentRect.centerX()
            // The offset is the distance from the parent's right edge: right 1080 and attached x
            // 300 give 780.
            Gravity.RIGHT -> parentRect.right - attachedViewX
            else -> 0
        }
        return offsetX
    }

    /**
     * The row of dstDockPoint selects top, centerY or bottom of dstRect, and gravityY turns that y
     * into an offset.
     */
    fun verticalOffset(
        dstRect: Rect,
        parentRect: Rect,
        dstDockPoint: DockPoint,
        gravityY: Int
    ) : Int{
        val attachedViewY = when (dstDockPoint) {
            DockPoint.TOP_LEFT -> dstRect.top
            DockPoint.TOP_CENTER -> dstRect.top
            DockPoint.TOP_RIGHT -> dstRect.top

            DockPoint.CENTER_LEFT -> dstRect.centerY()
            DockPoint.CENTER -> dstRect.centerY()
            DockPoint.CENTER_RIGHT -> dstRect.centerY()

            DockPoint.BOTTOM_LEFT -> dstRect.bottom
            DockPoint.BOTTOM_CENTER -> dstRect.bottom
            DockPoint.BOTTOM_RIGHT -> dstRect.bottom
        }

        val offsetY = when (gravityY) {
            Gravity.TOP -> attachedViewY
            Gravity.CENTER_VERTICAL -> attachedViewY - parentRect.centerY()
            // This counts up from the parent's bottom: bottom 2000 and attached y 600 give 1400.
            Gravity.BOTTOM -> parentRect.bottom - attachedViewY
            else -> 0
        }

        return offsetY
    }

    /**
     * This is null before show or update has run on this popup, or when the tag holds something
     * other than a WindowLocation.
     */
    fun <T : PopupWindow> T.getCachedWindowLocation(): WindowLocation? {
        return contentView.rootView.getTag(R.id.pop_window_location) as? WindowLocation
    }

    /**
     *
     * 根据[WindowLocation]展示该弹窗.
     *
     * @param windowLocation 该弹窗的定位数据.
     * @param windowProviderView 任意声明在你希望显示弹出窗口的窗口内的View,它用于获取窗口实例.
     * @return PopupWindow.
     */
    fun <T : PopupWindow> T.show(
        windowLocation: WindowLocation,
        windowProviderView: View = Activity.topContentView
    ): T {
        // The stored gravity sets how showAtLocation reads x and y, and dx/dy are added only here.
        showAtLocation(
            windowProviderView,
            windowLocation.gravity,
            windowLocation.x + windowLocation.dx,
            windowLocation.y + windowLocation.dy,
        )
        // The cache is written after showing, so getCachedWindowLocation returns the last location
        // applied.
        contentView.rootView.setTag(R.id.pop_window_location, windowLocation)
        return this
    }

    /**
     *
     * 根据[WindowLocation]及宽高更新该弹窗坐标.
     *
     * @param windowLocation 弹窗的定位数据.
     * @param width 窗口宽度.
     * @param height 窗口高度.
     * @return PopupWindow.
     */
    fun <T : PopupWindow> T.update(
        windowLocation: WindowLocation,
        width: Int = this.width,
        height: Int = this.height
    ): T {
        // windowLocation.gravity is not passed, so only x, y, width and height are updated, with
        // dx/dy added as in show.
        update(
            windowLocation.x + windowLocation.dx,
            windowLocation.y + windowLocation.dy,
            width,
            height
        )
        contentView.rootView.setTag(R.id.pop_window_location, windowLocation)
        return this
    }

    /**
     * The same as the extension forms above, with the popup passed first.
     */
    @JvmName("getWindowLocationOf")
    fun <T : PopupWindow> getWindowLocation(
        popupWindow: T,
        anchorView: View,
        dstDockPoint: DockPoint = DockPoint.BOTTOM_CENTER,
        srcDockPoint: DockPoint = DockPoint.TOP_CENTER,
        dx: Int = 0,
        dy: Int = 0,
        windowProviderView: View = Activity.topContentView
    ): WindowLocation = popupWindow.getWindowLocation(anchorView, dstDockPoint, srcDockPoint, dx, dy, windowProviderView)

    /**
     * The extension show already compiles to a method taking the popup as its first parameter.
     * Without a distinct JVM name, this overload would clash with it.
     */
    @JvmName("showOf")
    fun <T : PopupWindow> show(
        popupWindow: T,
        windowLocation: WindowLocation,
        windowProviderView: View = Activity.topContentView
    ): T = popupWindow.show(windowLocation, windowProviderView)

    @JvmName("updateOf")
    fun <T : PopupWindow> update(
        popupWindow: T,
        windowLocation: WindowLocation,
        width: Int = popupWindow.width,
        height: Int = popupWindow.height
    ): T = popupWindow.update(windowLocation, width, height)

    @JvmName("getCachedWindowLocationOf")
    fun <T : PopupWindow> getCachedWindowLocation(popupWindow: T): WindowLocation? =
        popupWindow.getCachedWindowLocation()
}
