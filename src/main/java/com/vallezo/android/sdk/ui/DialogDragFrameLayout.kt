/*
 * Lets the user drag this layout's first child downward with ViewDragHelper, fading it toward half
 * opacity. On release the layout either calls the dismiss callback or animates the child back to
 * the top. Touches inside excludeView are never intercepted, so that view handles them itself.
 * restoreToOriginalPosition snaps the child back instantly.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout

class DialogDragFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TintFrameLayout(context, attrs, defStyleAttr) {

    private var dismissCallback: (() -> Unit)? = null
    private lateinit var dragHelper: ViewDragHelper

    var excludeView: View? = null

    init {
        initDragHelper()
    }

    /**
     * Raw event coordinates and getLocationOnScreen are both in screen space, so the check works
     * at any nesting depth. The bounds are inclusive.
     */
    private fun isTouchOnExcludeView(ev: MotionEvent): Boolean {
        val excludeView = excludeView ?: return false
        val x = ev.rawX
        val y = ev.rawY
        val location = IntArray(2)
        excludeView.getLocationOnScreen(location)

        val excludeLeft = location[0]
        val excludeTop = location[1]
        val excludeRight = excludeLeft + excludeView.width
        val excludeBottom = excludeTop + excludeView.height

        return x in excludeLeft.toFloat()..excludeRight.toFloat() && y in excludeTop.toFloat()..excludeBottom.toFloat()
    }

    private fun initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {

            override fun tryCaptureView(child: View, pId: Int): Boolean {
                // Only the first child can be dragged.
                return child == getChildAt(0)
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // Tops below 0 are raised to 0, so the child cannot move above its resting place.
                val newTop = top.coerceAtLeast(0)
                return newTop
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return height
            }

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                // With height 900, top 300 gives alpha 0.833. Tops past the height are held at
                // 0.5.
                val alpha = 1f - (top.toFloat() / height) * 0.5f
                changedView.alpha = alpha.coerceAtLeast(0.5f)
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                // dismiss when dragged past a third of the height or flung down fast, otherwise snap back
                val dismissThreshold = height / 3
                if (releasedChild.top > dismissThreshold || yvel > 800) {
                    dismissCallback?.invoke()
                } else {
                    // This only starts the settle animation. computeScroll advances it frame by
                    // frame.
                    dragHelper.settleCapturedViewAt(0, 0)
                    invalidate()
                }
            }
        })
    }

    override fun computeScroll() {
        // Each call moves the child one step and schedules another frame while settling continues.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchOnExcludeView(ev)) {
            return false
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    /**
     * Always returns true so the helper keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    fun restoreToOriginalPosition() {
        val contentView = getChildAt(0)
        if (contentView != null) {
            // Moves the child straight back to top 0 without animation and resets its fade.
            contentView.offsetTopAndBottom(-contentView.top)
            contentView.alpha = 1f
            invalidate()
        }
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }
}
