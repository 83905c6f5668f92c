package com.vallezo.galaxy.booxreader.read.manager

import android.graphics.RectF
import android.view.View

import com.vallezo.galaxy.booxreader.read.data.ActionBindingEntry

/**
 * Maps tap positions, normalized to the view size, to reader actions.
 * Left-hand mode uses a mirrored layout of the page turn regions.
 */
object GestureBindingManager {

    /** Center region in normalized coordinates (0.0 ~ 1.0) */
    private val CENTER_REGION = RectF(0.25f, 0.3f, 0.75f, 0.7f)

    /** Tap bindings for the standard mode */
    private val standardBindings: MutableList<TapRegionBinding> = mutableListOf()

    /** Tap bindings for the left-hand mode */
    private val leftHandBindings: MutableList<TapRegionBinding> = mutableListOf()

    /**
     * initBindings only appends and never clears the lists, so a second call would add duplicate
     * bindings.
     */
    init {
        initBindings()
    }

    /**
     * A gesture region binding
     * @property regions One or more hit rectangles in normalized coordinates
     * @property entry Action triggered when one of the regions is hit
     */
    class TapRegionBinding(
        val regions: List<RectF>,
        val entry: ActionBindingEntry
    ) {
        // Hit zone check
        fun contains(x:Float,y:Float) = regions.any { it.contains(x,y) }
    }

    private fun createBinding(
        entry: ActionBindingEntry,
        regionList: List<RectF>
    ) = TapRegionBinding(regionList, entry)

    /**
     * The mode is read on every call, so switching hand mode applies from the next tap.
     */
    fun getActiveBindings() =
        if (ReaderConfigManager.isLeftHandMode()) {
            leftHandBindings
        } else {
            standardBindings
        }

    /**
     * RectF.contains is half-open, with left and top inclusive and right and bottom exclusive.
     * Shared edges such as x = 0.25 therefore fall into one region only, and x or y exactly 1 hits
     * nothing.
     */
    fun initBindings() {
        // --- Standard mode tap region definition ---
        // Previous page area (left edge area)
        standardBindings += createBinding(ActionBindingEntry.PREV_PAGE, leftRegion())

        // Menu activation area (spanning center area)
        standardBindings += createBinding(ActionBindingEntry.TOGGLE_MENU, centerRegion())

        // Next page zone (right edge zone)
        standardBindings += createBinding(ActionBindingEntry.NEXT_PAGE, rightRegion())

        // --- Left-hand mode: page turn regions mirrored ---
        leftHandBindings += createBinding(ActionBindingEntry.PREV_PAGE, rightRegion())
        leftHandBindings += createBinding(ActionBindingEntry.TOGGLE_MENU, centerRegion())
        leftHandBindings += createBinding(ActionBindingEntry.NEXT_PAGE, leftRegion())

    }


    /**
     * Check which region a tap coordinate point belongs to based on the current view size, and return the corresponding ActionBindingEntry
     * @param view Current reading window view object
     * @param x Touch point absolute abscissa pixel value
     * @param y Touch point absolute ordinate pixel value
     * @return The corresponding behavior ID in the hit area, returns NO_ACTION by default if missed
     */
    fun getTapEntry(view: View, x: Float, y: Float): ActionBindingEntry {

        val bindings = getActiveBindings()

        // Normalized coordinate conversion (0.0 ~ 1.0)
        val normalizedX = (x.toFloat() / view.width)
        val normalizedY = (y.toFloat() / view.height)

        // Traverse a collection of hit rules
        for (field in bindings) {
            if (field.contains(normalizedX, normalizedY)) {
                return field.entry
            }
        }

        return ActionBindingEntry.NO_ACTION
    }

    /**
     * An L shape made of the left strip plus the band above the center. For example, (0.5, 0.1)
     * means previous page in standard mode.
     */
    fun leftRegion(): List<RectF> {
        // Left strip over the full height: (x ∈ [0, 0.25], y ∈ [0, 1])
        val upperLeftRight = CENTER_REGION.left
        return listOf(
            RectF(0f, 0f, upperLeftRight, 1f),
            // Area above the center region: (x ∈ [0.25, 0.75], y ∈ [0, 0.3])
            RectF(
                upperLeftRight, 0f,
                CENTER_REGION.right, CENTER_REGION.top
            )
        )
    }

    fun rightRegion(): List<RectF> {
        // Right strip over the full height: (x ∈ [0.75, 1], y ∈ [0, 1])
        val upperRightLeft = CENTER_REGION.right
        // The right strip plus the band below the center. Together with the left and center
        // regions this covers the whole unit square.
        return listOf(
            RectF(upperRightLeft, 0f, 1f, 1f),
            // Area below the center region: (x ∈ [0.25, 0.75], y ∈ [0.7, 1])
            RectF(
                CENTER_REGION.left,
                CENTER_REGION.bottom,
                upperRightLeft,
                1f
            ),
        )
    }


    fun centerRegion(): List<RectF> {
        // Central tap region: (x ∈ [0.25, 0.75], y ∈ [0.3, 0.7])
        return listOf(RectF(CENTER_REGION))
    }
}
