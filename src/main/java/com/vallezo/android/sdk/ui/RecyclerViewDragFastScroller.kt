/*
 * Draws a rounded track and thumb over a RecyclerView and lets the user drag the thumb to scroll
 * the list. The constructor registers the object in three ways: as an item decoration, as an item
 * touch listener, and as a scroll listener that redraws on every scroll. detach removes all three.
 * Each draw and each touch first resolves the axis, then rebuilds trackRect, thumbRect and
 * touchRect from the view's padding and its compute scroll range, extent and offset. A press
 * inside touchRect on ACTION_DOWN starts a drag, and each later move is turned from thumb pixels
 * into scroll pixels, with the fractional part kept in scrollRemainder between moves.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Colors are ARGB ints and sizes are in dp, converted once with the display density. With AUTO,
 * the axis is chosen again at every draw and touch from whichever axis can currently scroll.
 */
class RecyclerViewDragFastScroller(
    private val recyclerView: RecyclerView,
    @ColorInt trackColor: Int = 0x1F000000,
    @ColorInt thumbColor: Int = 0x66000000,
    thumbWidthDp: Float = 6f,
    trackWidthDp: Float = 6f,
    thumbMinSizeDp: Float = 36f,
    marginEndDp: Float = 2f,
    private val orientation: ScrollOrientation = ScrollOrientation.AUTO
) : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {

    /**
     * AUTO prefers vertical when both axes can scroll, because resolveAxis checks the vertical
     * metrics first.
     */
    enum class ScrollOrientation { AUTO, VERTICAL, HORIZONTAL }

    /**
     * NONE means neither axis can scroll, so drawing and touch handling stop early.
     */
    private enum class Axis { NONE, VERTICAL, HORIZONTAL }

    private val density = recyclerView.resources.displayMetrics.density
    private fun dpToPx(value: Float): Float = value * density

    private val thumbWidth = dpToPx(thumbWidthDp)
    private val trackWidth = dpToPx(trackWidthDp)
    private val thumbMinSize = dpToPx(thumbMinSizeDp)
    private val marginEnd = dpToPx(marginEndDp)
    /**
     * Extra hit margin on each side of the track, fixed at 12dp and not exposed as a parameter.
     */
    private val touchSlop = dpToPx(12f)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = trackColor
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = thumbColor
    }

    private val trackRect = RectF()
    private val thumbRect = RectF()
    /**
     * All three are rebuilt on every draw and ACTION_DOWN. touchRect is the thumb's span widened
     * across the track, so a finger does not have to land on the thin bar itself.
     */
    private val touchRect = RectF()

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * activeAxis freezes the axis for a whole gesture. lastTouchPos is the previous pointer
     * coordinate on that axis, and scrollRemainder holds scroll distance not yet applied because
     * it was under a pixel.
     */
    private var dragging = false
    private var activeAxis = Axis.NONE
    private var lastTouchPos = 0f
    private var scrollRemainder = 0f

    init {
        // Index 0 puts this decoration ahead of any others, so their onDrawOver output is painted
        // after this scroller.
        recyclerView.addItemDecoration(this, 0)
        recyclerView.addOnItemTouchListener(this)
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Invalidating on each scroll makes onDrawOver place the thumb at the new offset.
                rv.invalidate()
            }
        }
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    fun detach() {
        recyclerView.removeItemDecoration(this)
        recyclerView.removeOnItemTouchListener(this)
        // The reference is cleared afterwards, so a second detach does not try to remove the
        // scroll listener again.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
        dragging = false
        activeAxis = Axis.NONE
        scrollRemainder = 0f
    }

    private fun resolveAxis(rv: RecyclerView): Axis = when (orientation) {
        ScrollOrientation.VERTICAL -> Axis.VERTICAL
        ScrollOrientation.HORIZONTAL -> Axis.HORIZONTAL
        ScrollOrientation.AUTO -> when {
            // Range larger than extent means the content is longer than the viewport on that axis.
            rv.computeVerticalScrollRange() > rv.computeVerticalScrollExtent() -> Axis.VERTICAL
            rv.computeHorizontalScrollRange() > rv.computeHorizontalScrollExtent() -> Axis.HORIZONTAL
            else -> Axis.NONE
        }
    }

    private fun isScrollable(rv: RecyclerView, axis: Axis): Boolean =
        if (axis == Axis.VERTICAL) rv.computeVerticalScrollRange() > rv.computeVerticalScrollExtent()
        else rv.computeHorizontalScrollRange() > rv.computeHorizontalScrollExtent()

    private fun thumbLength(axis: Axis): Float =
        if (axis == Axis.VERTICAL) thumbRect.height() else thumbRect.width()

    private fun trackLength(axis: Axis): Float =
        if (axis == Axis.VERTICAL) trackRect.height() else trackRect.width()

    /**
     * The track spans the full padded height along the right padding edge, pulled in by marginEnd.
     * With no padded height, all three rects are emptied, and the empty checks then skip both
     * drawing and hit-testing.
     */
    private fun layoutVertical(rv: RecyclerView) {
        val paddingStart = rv.paddingLeft.toFloat()
        val paddingEnd = (rv.width - rv.paddingRight).toFloat()
        val paddingTop = rv.paddingTop.toFloat()
        val paddingBottom = (rv.height - rv.paddingBottom).toFloat()
        val trackHeight = paddingBottom - paddingTop

        if (trackHeight <= 0f) {
            trackRect.setEmpty()
            thumbRect.setEmpty()
            touchRect.setEmpty()
            return
        }

        val trackRight = paddingEnd - marginEnd
        // max stops the track from starting left of the left padding in a very narrow view.
        val trackLeft = max(paddingStart, trackRight - trackWidth)
        trackRect.set(trackLeft, paddingTop, trackRight, paddingBottom)

        val scrollExtent = rv.computeVerticalScrollExtent().toFloat()
        val scrollRange = rv.computeVerticalScrollRange().toFloat()
        val scrollOffset = rv.computeVerticalScrollOffset().toFloat()

        if (scrollRange <= 0f || scrollExtent <= 0f) {
            thumbRect.setEmpty()
            return
        }

        // Example: with extent 1000, range 4000 and an 800px track, fraction 0.25 gives a 200px
        // thumb unless thumbMinSize is larger. An offset of 1500 out of the 3000 scrollable gives
        // progress 0.5, which puts the thumb top 300px below the track top.
        val fraction = (scrollExtent / scrollRange).coerceAtMost(1f)
        val thumbHeight = max(thumbMinSize, trackRect.height() * fraction)
        val maxThumbTop = trackRect.bottom - thumbHeight
        // The floor of 1 keeps the division from reaching zero when range equals extent.
        val range = max(1f, scrollRange - scrollExtent)
        val progress = scrollOffset / range
        val thumbTop = trackRect.top + (trackRect.height() - thumbHeight) * progress

        val thumbRight = trackRight
        val thumbLeft = max(paddingStart, thumbRight - thumbWidth)
        // Both edges are clamped so the thumb stays inside the track even if progress goes past 1.
        thumbRect.set(thumbLeft, thumbTop.coerceAtMost(maxThumbTop), thumbRight, (thumbTop + thumbHeight).coerceAtMost(trackRect.bottom))

        // Touch area spans the thumb, widened sideways beyond the track
        touchRect.set(
            max(paddingStart, trackRect.left - touchSlop),
            thumbRect.top,
            min(paddingEnd, trackRect.right + touchSlop),
            thumbRect.bottom
        )
    }

    /**
     * Mirrors layoutVertical with the track along the bottom padding edge. thumbWidth and
     * trackWidth act as its thickness, and marginEnd raises it from the bottom.
     */
    private fun layoutHorizontal(rv: RecyclerView) {
        val paddingStart = rv.paddingLeft.toFloat()
        val paddingEnd = (rv.width - rv.paddingRight).toFloat()
        val paddingTop = rv.paddingTop.toFloat()
        val paddingBottom = (rv.height - rv.paddingBottom).toFloat()
        val trackWidthPx = paddingEnd - paddingStart

        if (trackWidthPx <= 0f) {
            trackRect.setEmpty()
            thumbRect.setEmpty()
            touchRect.setEmpty()
            return
        }

        val trackBottom = paddingBottom - marginEnd
        val trackTop = max(paddingTop, trackBottom - trackWidth)
        trackRect.set(paddingStart, trackTop, paddingEnd, trackBottom)

        val scrollExtent = rv.computeHorizontalScrollExtent().toFloat()
        val scrollRange = rv.computeHorizontalScrollRange().toFloat()
        val scrollOffset = rv.computeHorizontalScrollOffset().toFloat()

        if (scrollRange <= 0f || scrollExtent <= 0f) {
            thumbRect.setEmpty()
            return
        }

        val fraction = (scrollExtent / scrollRange).coerceAtMost(1f)
        val thumbWidthPx = max(thumbMinSize, trackRect.width() * fraction)
        val maxThumbLeft = trackRect.right - thumbWidthPx
        val range = max(1f, scrollRange - scrollExtent)
        val progress = scrollOffset / range
        val thumbLeft = trackRect.left + (trackRect.width() - thumbWidthPx) * progress

        thumbRect.set(thumbLeft.coerceAtMost(maxThumbLeft), trackTop, (thumbLeft + thumbWidthPx).coerceAtMost(trackRect.right), trackBottom)

        // Touch area spans the thumb, widened vertically beyond the track
        touchRect.set(
            thumbRect.left,
            max(paddingTop, trackRect.top - touchSlop),
            thumbRect.right,
            min(paddingBottom, trackRect.bottom + touchSlop)
        )
    }

    /**
     * NONE falls to the vertical layout, but every caller returns before passing NONE.
     */
    private fun layoutThumbs(rv: RecyclerView, axis: Axis) {
        if (axis == Axis.HORIZONTAL) {
            layoutHorizontal(rv)
        } else {
            layoutVertical(rv)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Nothing is drawn while the list is hidden or fully transparent.
        if (!parent.isShown || parent.alpha <= 0f) return

        val axis = resolveAxis(parent)
        if (axis == Axis.NONE || !isScrollable(parent, axis)) return

        layoutThumbs(parent, axis)
        // Empty rects mean there is no padded space or the scroll metrics are not positive.
        if (trackRect.isEmpty || thumbRect.isEmpty) return

        // Half the shorter side as the corner radius gives pill-shaped ends.
        val trackRadius = min(trackRect.width(), trackRect.height()) / 2f
        val thumbRadius = min(thumbRect.width(), thumbRect.height()) / 2f
        c.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint)
        c.drawRoundRect(thumbRect, thumbRadius, thumbRadius, thumbPaint)
    }

    /**
     * A gesture is claimed only if it starts inside touchRect. Returning true sends the rest of
     * that gesture to onTouchEvent instead of the list's own scrolling.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val axis = resolveAxis(rv)
        if (axis == Axis.NONE || !isScrollable(rv, axis)) return false

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                layoutThumbs(rv, axis)
                if (touchRect.contains(e.x, e.y)) {
                    dragging = true
                    activeAxis = axis
                    lastTouchPos = if (axis == Axis.VERTICAL) e.y else e.x
                    scrollRemainder = 0f
                    // Keeps ancestor views from intercepting the drag while it lasts.
                    rv.requestDisallowInterceptTouchEvent(true)
                    rv.invalidate()
                    return true
                }
            }
            // Same reset as in onTouchEvent, covering gestures that end while only this method
            // sees them.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                dragging = false
                activeAxis = Axis.NONE
                scrollRemainder = 0f
                rv.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) return true
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // During a drag, the axis captured on ACTION_DOWN is kept even if AUTO would now resolve
        // to something else.
        val axis = if (dragging && activeAxis != Axis.NONE) activeAxis else resolveAxis(rv)
        if (axis == Axis.NONE) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    dragToEvent(rv, axis, e)
                    rv.invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                activeAxis = Axis.NONE
                scrollRemainder = 0f
                rv.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    /**
     * Disallow requests are ignored, so only UP or CANCEL ends a drag.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    /**
     * Maps finger movement onto scrolling. The thumb's free travel (track length minus thumb
     * length) corresponds to the full scrollable distance. Example: 600px of travel and scrollMax
     * 3000 give 5 scroll pixels per finger pixel. Layout runs first so the lengths match the
     * current offset.
     */
    private fun scrollByDelta(rv: RecyclerView, axis: Axis, deltaPos: Float) {
        layoutThumbs(rv, axis)
        val scrollExtent = if (axis == Axis.VERTICAL) rv.computeVerticalScrollExtent() else rv.computeHorizontalScrollExtent()
        val scrollRange = if (axis == Axis.VERTICAL) rv.computeVerticalScrollRange() else rv.computeHorizontalScrollRange()
        val scrollMax = max(0, scrollRange - scrollExtent)
        if (scrollMax <= 0) return

        val thumbTravel = trackLength(axis) - thumbLength(axis)
        if (thumbTravel <= 0f) return

        // Sub-pixel scroll amounts are carried over to the next move
        val deltaScroll = deltaPos / thumbTravel * scrollMax
        scrollRemainder += deltaScroll
        // Rounds the accumulated amount and keeps the leftover, so slow drags still add up to
        // whole-pixel scrolls.
        var scrollAmount = scrollRemainder.roundToInt()
        scrollRemainder -= scrollAmount.toFloat()

        // Rounding sends -0.5 to 0, so this turns that case into a step of -1 and leaves +0.5 as
        // the remainder.
        if (scrollAmount == 0 && abs(scrollRemainder) >= 0.5f) {
            scrollAmount = if (scrollRemainder > 0) 1 else -1
            scrollRemainder -= scrollAmount.toFloat()
        }

        if (scrollAmount == 0) return

        if (axis == Axis.VERTICAL) {
            rv.scrollBy(0, scrollAmount)
        } else {
            rv.scrollBy(scrollAmount, 0)
        }
    }

    /**
     * Works from the change since the last event rather than an absolute position, so grabbing the
     * thumb off-center does not make the list jump.
     */
    private fun dragTo(rv: RecyclerView, axis: Axis, pos: Float) {
        val deltaPos = pos - lastTouchPos
        lastTouchPos = pos
        if (deltaPos != 0f) {
            scrollByDelta(rv, axis, deltaPos)
        }
    }

    private fun dragToEvent(rv: RecyclerView, axis: Axis, e: MotionEvent) {
        val pos = if (axis == Axis.VERTICAL) e.y else e.x
        dragTo(rv, axis, pos)
    }

    /**
     * Both color setters invalidate so the new color shows on the next frame.
     */
    fun setThumbColor(@ColorInt color: Int) {
        thumbPaint.color = color
        recyclerView.invalidate()
    }

    fun setTrackColor(@ColorInt color: Int) {
        trackPaint.color = color
        recyclerView.invalidate()
    }
}
