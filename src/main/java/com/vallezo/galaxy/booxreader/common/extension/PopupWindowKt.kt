/*
 * Sets default popup styling and positions a popup over a note shape. showAtShapeTop maps the
 * shape's bounding rect first through the shape's own transforming matrix, then through the page
 * render matrix, to get view pixels. It centres the popup horizontally over that rect with a fixed
 * gap above it, and moves it below the shape if it would run past the top. Finally it shifts the
 * result by the anchor's on-screen origin, because showAtLocation expects window coordinates.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.graphics.Matrix
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import com.vallezo.android.sdk.base.extension.getMeasureSize
import com.vallezo.android.sdk.base.extension.globalVisibleRect
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.galaxy.booxreader.R

fun PopupWindow.setDefaultAttribute() {
    width = ViewGroup.LayoutParams.WRAP_CONTENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    // With a background drawable set, an outside-touchable, focusable popup is dismissed by taps
    // outside it and takes key input while shown.
    isOutsideTouchable = true
    isFocusable = true
    setBackgroundDrawable(
        ResourcesCompat.getDrawable(
            ResManager.getResources(),
            R.drawable.popup_shadow_bg,
            null
        )
    )
    animationStyle = R.style.popupWindowAnimation
}

fun PopupWindow.showAtShapeTop(
    anchor: View,
    rootView: View,
    hitTestShape: Shape,
    hitTestVirtualPage: BoxInfo,
    extraOffsetX: Int = 0,
    extraOffsetY: Int = 0
){
    val measuredSize = rootView.getMeasureSize()
    // Half the popup's measured width, so that subtracting it from the shape's centre X centres
    // the popup.
    val popupXOffset: Int = measuredSize.width / 2
    val absBoundingRect = hitTestShape.boundingRect.copy()
    val rotateMatrix: Matrix = ShapeOptions.getTransformingMatrix(hitTestShape)
    // mapRect writes its result into the rect it is given, so the shape transform goes first and
    // the page display transform is applied to that output.
    rotateMatrix.mapRect(absBoundingRect)
    val displayMatrix = BoxInfoUtils.run { hitTestVirtualPage.noteRenderMatrix() }
    displayMatrix.mapRect(absBoundingRect)
    val rect = Rect()
    // roundOut takes the smallest integer rect that fully encloses the float bounds.
    absBoundingRect.roundOut(rect)
    val spaceBetweenPopUp = ResManager.getDimensionPixelSize(com.vallezo.android.sdk.device.R.dimen.dp_15)
    var popUpX: Int = rect.centerX() - popupXOffset
    // Example: rect.top 300, popup height 120, gap 15 gives Y 165.
    var popUpY: Int = rect.top - measuredSize.height - spaceBetweenPopUp
    // Only the left edge is clamped here, so the right edge has no check.
    if (popUpX < 0) {
        popUpX = 0
    }
    if (popUpY < 0) {
        // Above the shape there is no room, so the popup goes below it at the same gap.
        popUpY = rect.bottom + spaceBetweenPopUp
    }
    // popUpX and popUpY are relative to the anchor, so its global visible rect origin is added to
    // reach screen coordinates.
    val rootVisibleRect = anchor.globalVisibleRect()
    showAtLocation(
        anchor,
        Gravity.NO_GRAVITY,
        popUpX + rootVisibleRect.left + extraOffsetX,
        popUpY + rootVisibleRect.top + extraOffsetY,

        )
}
