/*
 * Chooses the page box a text-selection touch belongs to, and tests whether a touch lies in an
 * edge region of the editor view. ensureHitTestBoxInfo sends the choice to findFallbackBoxInfo
 * under vertical continuous scrolling and to selectBoxInfoForCrossPage otherwise. Both use
 * hitTestVisibleBox over editorBundle's visible boxes and the last hit box kept in stateInfo.
 */
package com.vallezo.android.sdk.universal.editor.extension

import androidx.annotation.MainThread
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.action.extension.isVerticalLayoutType
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import kotlin.math.min

/**
 * With two or more visible boxes, it keeps the current page while that page is still visible,
 * preferring the box under the touch. Otherwise it takes the last box for PrevPage and the first
 * box for any other type. An empty list yields a default BoxInfo.
 */
fun TextSelectionManager.selectBoxInfoForCrossPage(touchData: TouchData, crossPageType: CrossPageType): BoxInfo {
    val boxList = editorBundle.virtualDocViewInfo().visibleBoxInfoList
    return when {
        boxList.isEmpty() -> BoxInfo()
        boxList.size == 1 -> boxList.first()
        else -> {
            val hitBoxInfo = stateInfo.hitBoxInfo
            val hasCurrentPage = boxList.firstOrNull {
                it.id == hitBoxInfo?.id
            }
            // 当前页仍可见时，优先使用触摸点命中的box
            if (hasCurrentPage != null) {
                hitTestVisibleBox(touchData) ?: hasCurrentPage
            } else {
                if (crossPageType == CrossPageType.PrevPage) boxList.last() else boxList.first()
            }
        }
    }
}

/**
 * Returns the box under the touch if there is one. Otherwise it returns the first visible box
 * whose id differs from the last hit box. If neither exists, it returns a default BoxInfo.
 */
fun TextSelectionManager.findFallbackBoxInfo(touchData: TouchData): BoxInfo {
    // 先尝试从屏幕上找box
    val boxInfoOnScreen = hitTestVisibleBox(touchData)
    if (boxInfoOnScreen != null) return boxInfoOnScreen

    // 如果屏幕上没找到,则选一个与当前页不同的box
    val hitBoxId = stateInfo.hitBoxInfo?.id.orEmpty()
    val differentBox = editorBundle.virtualDocViewInfo().visibleBoxInfoList
        .firstOrNull { it.id != hitBoxId }
    return differentBox ?: BoxInfo()
}

@MainThread
fun TextSelectionManager.ensureHitTestBoxInfo(touchData: TouchData, crossPageType: CrossPageType): BoxInfo {
    return when {
        isVerticalScroll() -> findFallbackBoxInfo(touchData)
        else -> selectBoxInfoForCrossPage(touchData, crossPageType)
    }
}

@MainThread
fun TextSelectionManager.hitTestVisibleBox(touchData: TouchData): BoxInfo? {
    val x = touchData.touchPoint.x
    val y = touchData.touchPoint.y
    val visibleBoxes = editorBundle.virtualDocViewInfo().visibleBoxInfoList
    // Under vertical continuous scrolling, both coordinates must fall inside the box. Otherwise y
    // is replaced with each box's own top, so only the touch's x decides the match.
    return if (isVerticalScroll()) {
        // 连续页面，需要 x、y 同时检测
        visibleBoxes.firstOrNull { it.visibleRect.contains(x, y) }
    } else {
        // 非连续页面，x 方向足够，y 方向传入 top will pass
        visibleBoxes.firstOrNull { it.visibleRect.contains(x, it.visibleRect.top) }
    }
}

fun TextSelectionManager.isInTopRegion(touchData: TouchData): Boolean {
    val view = editorBundle.editorView() ?: return false
    // The band is the top 10% of the view height, for example 200 px of a 2000 px view.
    val threshold = view.height * 0.1f
    return touchData.touchPoint.y < threshold
}

fun TextSelectionManager.isInTopLeftRegion(touchData: TouchData): Boolean {
    val view = editorBundle.editorView() ?: return false
    val hitBoxInfo = stateInfo.hitBoxInfo ?: return false
    // The corner counts only when the hit box's left edge is not to the right of the view's left.
    if (hitBoxInfo.visibleRect.left > view.left) return false
    
    // The corner is a square whose side is 20% of the shorter view side, for example 216 px in a
    // 1080 x 2000 view.
    val threshold = min(view.width, view.height) * 0.2f
    return touchData.touchPoint.x < threshold && touchData.touchPoint.y < threshold
}

fun TextSelectionManager.isInBottomRegion(touchData: TouchData): Boolean {
    val view = editorBundle.editorView() ?: return false
    val height = view.height.toFloat()
    // For a 2000 px height, y must exceed 1800.
    val threshold = height - 0.1f * height
    return touchData.touchPoint.y > threshold
}

fun TextSelectionManager.isInBottomRightRegion(touchData: TouchData): Boolean {
    val view = editorBundle.editorView() ?: return false
    val hitBoxInfo = stateInfo.hitBoxInfo ?: return false
    if (hitBoxInfo.visibleRect.right < view.right) return false
    val viewWidth = view.width
    val viewHeight = view.height
    // This applies only when the hit box's right edge reaches the view's right. A 1080 x 2000 view
    // then needs x > 864 and y > 1784.
    val threshold = min(viewWidth, viewHeight) * 0.2f
    return touchData.touchPoint.x > viewWidth - threshold
            && touchData.touchPoint.y > viewHeight - threshold
}

/**
 * Vertical continuous scrolling uses full-width top and bottom bands, while paged layouts use the
 * top-left and bottom-right corners.
 */
fun TextSelectionManager.isInHoveringRegion(touchData: TouchData): Boolean {
    return if (this.isVerticalScroll()) {
        isInTopRegion(touchData) || isInBottomRegion(touchData)
    } else {
        isInTopLeftRegion(touchData) || isInBottomRightRegion(touchData)
    }
}

fun TextSelectionManager.isVerticalScroll(): Boolean {
    return editorBundle.isVerticalLayoutType() && editorBundle.isEnabledContinuousPage
}
