package com.vallezo.galaxy.booxreader.common.view

import android.app.Activity
import android.app.Application
import android.graphics.RectF
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.hjq.window.EasyWindow
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.getLocationOnScreen
import com.vallezo.android.sdk.base.extension.globalVisibleRect
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.EasyWindowGuideBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide

/**
 * GuideWindow - A guide window class for showing guidance information to users
 *
 * This class creates and manages a guide window that can be anchored to specific views
 * and positioned at the top or bottom of the screen with an arrow pointing to the anchor.
 *
 * Features:
 * - Create guide windows from Activity or Application context
 * - Support top/bottom positioning based on gravity parameter
 * - Handle automatic positioning relative to anchor views
 * - Manage window lifecycle and touch interactions
 * - Provide static factory methods for easy creation
 *
 * @property gravity Window gravity (Gravity.TOP or Gravity.BOTTOM)
 * @property anchor Anchor view for positioning the guide window
 * @property guideKey Key identifying the specific guide content
 */
class GuideWindow : EasyWindow<GuideWindow> {
    private var anchor: View? = null
    private var guideKey: String? = null
    /**
     * Inflated on first access, which happens in setupLayout during construction, after super has
     * supplied the context.
     */
    private val binding: EasyWindowGuideBinding by lazy {
        EasyWindowGuideBinding.inflate(LayoutInflater.from(context))
    }

    private val gravity: Int

    /**
     * Constructor for creating GuideWindow from Activity context
     *
     * @param activity Activity context for window creation
     * @param gravity Window gravity (Gravity.TOP or Gravity.BOTTOM), defaults to Gravity.TOP
     */
    constructor(activity: Activity, gravity: Int = Gravity.TOP) :super(activity){
        // gravity must be assigned before setupLayout, which reads it through isTopGravity to pick
        // the visible container.
        this.gravity = gravity
        setupLayout()
        setupListeners()
    }

    /**
     * Constructor for creating GuideWindow from Application context
     *
     * @param application Application context for window creation
     * @param gravity Window gravity (Gravity.TOP or Gravity.BOTTOM), defaults to Gravity.TOP
     */
    constructor(application: Application, gravity: Int = Gravity.TOP) : super(application) {
        // Same order as the Activity constructor: gravity before setupLayout.
        this.gravity = gravity
        setupLayout()
        setupListeners()
    }

    /**
     * Cancel and recycle the guide window
     *
     * This method cancels the current window and performs cleanup operations.
     * It first calls the parent class cancel method to hide the window,
     * then calls recycle to release resources.
     */
    override fun cancel() {
        // Recycled straight after cancelling, so a cancelled instance is not meant to be shown
        // again; build a new one through create.
        super.cancel()
        recycle()
    }

    /**
     * Clear the current guide key
     *
     * This method resets the guide key to null, typically called when
     * the user dismisses the guide or when the guide is no longer needed.
     */
    fun clearGuideKey() {
        // With the key cleared, onWindowCancel skips marking the guide finished and skips removing
        // it from ReaderGuide.
        guideKey = null
    }

    /**
     * Setup listeners for window lifecycle and touch events
     *
     * Configures:
     * 1. Window lifecycle callbacks for managing guide state
     * 2. Global layout listener to setup outside touch handling
     */
    private fun setupListeners() {
        setOnWindowLifecycle(object: EasyWindow.OnWindowLifecycle {
            override fun onWindowCancel(easyWindow: EasyWindow<*>?) {
                // When window is cancelled, mark guide as finished and clean up
                guideKey?.let {
                    // Runs only while a key is set. A tap outside the ripple clears the key before
                    // cancel, so that guide is not recorded as finished.
                    ReaderGuide.setGuideFinished(it)
                    ReaderGuide.removeGuideWindow(it)
                    clearGuideKey()
                }
            }

            // show() returns early without a key, so guideKey is set whenever the window is shown
            // through it.
            override fun onWindowShow(easyWindow: EasyWindow<*>?) {
                // Cache the window for later reference
                ReaderGuide.cacheGuideWindow(guideKey, this@GuideWindow)
            }

        })
        // Re-run on every layout pass because the ripple's on-screen rectangle is only known after
        // layout. setOnTouchListener replaces the previous listener, so the captured rectangle
        // always comes from the latest layout.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener {
            setupOutsideTouchListener(this)
        }
    }

    /**
     * Setup the window layout based on gravity
     *
     * Configures:
     * 1. Which container (top or bottom) to make visible
     * 2. Content view
     * 3. Window gravity
     * 4. Layout in display cutout mode for newer API levels
     */
    private fun setupLayout(){
        if(isTopGravity()){
            // Show top container for top gravity
            binding.layoutTopContainer.visible()
            binding.layoutBottomContainer.gone()
        }else{
            // Show bottom container for bottom gravity
            binding.layoutTopContainer.gone()
            binding.layoutBottomContainer.visible()
        }
        setContentView(binding.root)
        // START or TOP makes the x and y offsets count from the screen's top-left corner, the same
        // origin getLocationOnScreen uses.
        this.setGravity(Gravity.START or Gravity.TOP)
        // Enable layout in display cutout mode for newer API levels
        if(isApiLevelAbove(Build.VERSION_CODES.R)){
            // Lets the window extend into the cutout area, so anchor screen coordinates are not
            // shifted by a cutout inset.
            setLayoutInDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS)
        }
    }

    /**
     * Check if the guide should be positioned at the top
     *
     * @return true if gravity is TOP, false otherwise
     */
    fun isTopGravity(): Boolean {
        // Any value other than Gravity.TOP, including combined flags, selects the bottom layout.
        return gravity == Gravity.TOP
    }

    /**
     * Position the window for bottom gravity guides
     *
     * This method calculates the optimal position for the bottom guide window,
     * ensuring it's centered horizontally relative to the anchor view and
     * stays within screen bounds.
     */
    private fun positionBottomGuide() {
        // Return early if guide key or anchor is not set
        if (guideKey == null) {
            return
        }

        // Both values are needed. If setAnchor runs before setGuideKey, nothing is positioned.
        val anchor = anchor ?: return

        // Configure ripple view size to match anchor
        val rippleLayoutParams = binding.rippleViewBottom.layoutParams as ViewGroup.MarginLayoutParams
        // The ripple takes the anchor's measured size, so the anchor must already be measured;
        // before that both sizes are 0. It is sized before the measure pass so the container width
        // includes it.
        rippleLayoutParams.width = anchor.measuredWidth
        rippleLayoutParams.height = anchor.measuredHeight
        binding.rippleViewBottom.layoutParams = rippleLayoutParams

        // Measure the layout to get dimensions
        binding.root.measure(0, 0)
        // measure(0, 0) passes UNSPECIFIED specs, which gives the natural content size.
        val layoutWidth = binding.layoutBottomContainer.measuredWidth
        val layoutHeight = binding.layoutBottomContainer.measuredHeight

        // Get spacing constants
        val spacing = ResManager.getDimens(R.dimen.dp_16)
        val anchorPosition = getLocationOnScreen(anchor)

        // Calculate horizontal position to center the guide relative to anchor
        var layoutX = anchorPosition[0] - (layoutWidth - rippleLayoutParams.width) / 2

        // Ensure window stays within screen bounds
        val screenWidth = ResManager.getRealScreenWidth(context)
        // Example: anchor x 100, anchor width 40, layout width 200 gives x = 100 - (200 - 40) / 2
        // = 20. The clamp branch runs only when 2 * spacing + layoutWidth fits on screen, so the
        // upper bound is never below spacing. On a narrower screen, centring can give a negative
        // x.
        val layoutXOffset = if (screenWidth < spacing * 2 + layoutWidth) {
            // Center horizontally if screen is too narrow
            (screenWidth - layoutWidth) / 2
        } else {
            // Adjust layout position to stay within screen bounds
            layoutX = layoutX.coerceAtLeast(spacing)
            layoutX = layoutX.coerceAtMost(screenWidth - layoutWidth - spacing)
            layoutX
        }

        // For BottomGravity, the window starts at the anchor's top edge
        val layoutYOffset = anchorPosition[1]  // Window top aligns with anchor top

        // Position the arrow pointing to the anchor
        val arrowLayoutParams = binding.imageArrowBottom.layoutParams as ViewGroup.MarginLayoutParams

        // Calculate spacing from the window's left edge to the anchor's left edge
        val spacing1 = anchorPosition[0] - layoutXOffset
        // The ripple's left margin is the anchor's x inside the window, so the ripple sits over
        // the anchor. In the example this is 100 - 20 = 80.
        rippleLayoutParams.leftMargin = spacing1
        binding.rippleViewBottom.layoutParams = rippleLayoutParams

        // Calculate arrow spacing
        val realArrowSpacing = anchorPosition[0] - layoutXOffset + (rippleLayoutParams.width - binding.imageArrowBottom.measuredWidth) / 2
        // Centres the arrow on the anchor. With an arrow 12 wide: 80 + (40 - 12) / 2 = 94. The
        // arrow width comes from the measure pass above.
        arrowLayoutParams.leftMargin = realArrowSpacing
        binding.imageArrowBottom.layoutParams = arrowLayoutParams

        // Adjust text position if anchor is wider than text
        if (rippleLayoutParams.width > binding.textViewBottom.measuredWidth) {
            val textViewLayoutParams = binding.textViewBottom.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is half the width difference. Anchor 120 and text 80 give a margin of 20.
            textViewLayoutParams.leftMargin = (rippleLayoutParams.width - binding.textViewBottom.measuredWidth) / 2
            binding.textViewBottom.layoutParams = textViewLayoutParams
        }

        // Apply calculated positions
        setXOffset(layoutXOffset)
        setYOffset(layoutYOffset)
    }

    /**
     * Position the window based on the current gravity setting
     *
     * This method delegates to either positionTopGuide or positionBottomGuide
     * based on whether the gravity is set to top or bottom.
     */
    private fun positionGuide() {
        if (isTopGravity()) {
            positionTopGuide()
        } else {
            positionBottomGuide()
        }
    }

    /**
     * Set the anchor view for the guide window
     *
     * @param view The view to anchor the guide window to
     */
    fun setAnchor(view: View) {
        this.anchor = view
        // Positions the window immediately from the anchor's current size and screen location.
        // Moving or resizing the anchor later does not reposition the window.
        positionGuide()
    }

    /**
     * Set the guide key to identify the guide content
     *
     * The guide key is used to retrieve the appropriate content from
     * ReaderGuide and to manage the guide's lifecycle.
     *
     * @param guideKey The unique identifier for this guide
     */
    fun setGuideKey(guideKey: String) {
        this.guideKey = guideKey
        if (isTopGravity()) {
            // Only the text view of the container made visible in setupLayout receives the
            // content.
            binding.textViewTop.setText(ReaderGuide.getGuideContent(guideKey))
        } else {
            binding.textViewBottom.setText(ReaderGuide.getGuideContent(guideKey))
        }
    }

    /**
     * Show the guide window
     *
     * Only shows the window if both guide key and anchor are set,
     * preventing the display of incomplete guide windows.
     */
    override fun show() {
        // Silently does nothing until both the key and the anchor are set.
        if (guideKey == null) {
            return
        }
        if (anchor == null) {
            return
        }
        super.show()
    }

    /**
     * Position the window for top gravity guides
     *
     * This method calculates the optimal position for the top guide window,
     * ensuring it's centered horizontally relative to the anchor view and
     * stays within screen bounds.
     */
    private fun positionTopGuide() {
        // Return early if guide key or anchor is not set
        if (guideKey == null) {
            return
        }

        // Same preconditions and steps as positionBottomGuide; only the y offset differs.
        val anchor = anchor ?: return

        // Configure ripple view size to match anchor
        val rippleLayoutParams = binding.rippleViewTop.layoutParams as ViewGroup.MarginLayoutParams
        rippleLayoutParams.width = anchor.measuredWidth
        rippleLayoutParams.height = anchor.measuredHeight
        binding.rippleViewTop.layoutParams = rippleLayoutParams

        // Measure the layout to get dimensions
        binding.root.measure(0, 0)
        val layoutWidth = binding.layoutTopContainer.measuredWidth
        val layoutHeight = binding.layoutTopContainer.measuredHeight

        // Get spacing constants
        val spacing = ResManager.getDimens(R.dimen.dp_16)
        val anchorPosition = getLocationOnScreen(anchor)

        // Calculate horizontal position to center the guide relative to anchor
        var layoutX = anchorPosition[0] - (layoutWidth - rippleLayoutParams.width) / 2

        // Ensure window stays within screen bounds
        val screenWidth = ResManager.getRealScreenWidth(context)
        val layoutXOffset = if (screenWidth < spacing * 2 + layoutWidth) {
            // Center horizontally if screen is too narrow
            (screenWidth - layoutWidth) / 2
        } else {
            // Adjust layout position to stay within screen bounds
            layoutX = layoutX.coerceAtLeast(spacing)
            layoutX = layoutX.coerceAtMost(screenWidth - layoutWidth - spacing)
            layoutX
        }

        // For TopGravity, the window extends above the anchor
        val layoutYOffset = anchorPosition[1] - layoutHeight + rippleLayoutParams.height  // Window bottom aligns with anchor bottom

        // Position the arrow pointing to the anchor
        val arrowLayoutParams = binding.imageArrowTop.layoutParams as ViewGroup.MarginLayoutParams

        // Calculate spacing from the window's left edge to the anchor's left edge
        val spacing1 = anchorPosition[0] - layoutXOffset
        rippleLayoutParams.leftMargin = spacing1
        binding.rippleViewTop.layoutParams = rippleLayoutParams

        // Calculate arrow spacing
        val realArrowSpacing = anchorPosition[0] - layoutXOffset + (rippleLayoutParams.width - binding.imageArrowTop.measuredWidth) / 2
        arrowLayoutParams.leftMargin = realArrowSpacing
        binding.imageArrowTop.layoutParams = arrowLayoutParams

        // Adjust text position if anchor is wider than text
        if (rippleLayoutParams.width > binding.textViewTop.measuredWidth) {
            val textViewLayoutParams = binding.textViewTop.layoutParams as ViewGroup.MarginLayoutParams
            textViewLayoutParams.leftMargin = (rippleLayoutParams.width - binding.textViewTop.measuredWidth) / 2
            binding.textViewTop.layoutParams = textViewLayoutParams
        }

        // Apply calculated positions
        setXOffset(layoutXOffset)
        // Example: anchor y 500, anchor height 40, layout height 200 gives y = 500 - 200 + 40 =
        // 340. The window then spans 340 to 540, and its bottom 40 rows cover the anchor.
        setYOffset(layoutYOffset)
    }

    /**
     * Static factory methods for creating GuideWindow instances
     */
    companion object{
        /**
         * Create a GuideWindow from Activity context
         *
         * Creates, configures, and positions a guide window based on parameters.
         *
         * @param activity Activity context for window creation
         * @param guideKey Key identifying the specific guide content
         * @param anchorView View to anchor the guide to
         * @param gravity Window gravity (defaults to top)
         * @return Configured GuideWindow instance
         */
        fun create(activity: Activity, guideKey: String, anchorView: View, gravity: Int = Gravity.TOP): GuideWindow {
            val guide = GuideWindow(activity, gravity)
            guide.setDuration(ResManager.getInteger(R.integer.reader_guide_duration))
            // setGuideKey must come before setAnchor, because positioning returns early without a
            // key.
            guide.setGuideKey(guideKey)
            guide.setAnchor(anchorView)
            return guide
        }

        /**
         * Create a GuideWindow from Application context
         *
         * Creates, configures, and positions a guide window based on parameters.
         *
         * @param application Application context for window creation
         * @param guideKey Key identifying the specific guide content
         * @param anchorView View to anchor the guide to
         * @param gravity Window gravity (defaults to top)
         * @return Configured GuideWindow instance
         */
        fun create(application: Application, guideKey: String, anchorView: View, gravity: Int = Gravity.TOP): GuideWindow {
            val guide = GuideWindow(application, gravity)
            guide.setDuration(ResManager.getInteger(R.integer.reader_guide_duration))
            guide.setGuideKey(guideKey)
            guide.setAnchor(anchorView)
            return guide
        }

        /**
         * Setup touch listener to handle taps on the guide window
         *
         * Sets up a touch listener on the window's decor view. Any touch cancels
         * the guide; a touch outside the ripple area also clears its key first,
         * so the guide is not marked as finished.
         *
         * @param window The GuideWindow to setup touch handling for
         */
        private fun setupOutsideTouchListener(window: GuideWindow) {
            // Get the appropriate ripple view based on window position
            val rippleView: RectangleRippleAnimView = if (window.isTopGravity()) {
                // Uses the ripple of the container that setupLayout made visible.
                window.binding.rippleViewTop
            } else {
                window.binding.rippleViewBottom
            }

            // Get the ripple view's visible rectangle
            val imageArrowRect: RectF = rippleView.globalVisibleRect().toRectF()

            // Set up touch listener on the window's decor view
            window.getDecorView().setOnTouchListener { v: View, event: MotionEvent ->
                // Check if touch is outside the ripple area
                if (!imageArrowRect.contains(event.x, event.y)) {
                    // Clear guide key if touch is outside the ripple area
                    window.clearGuideKey()
                }
                // Cancel the guide window
                window.cancel()
                false  // Don't consume the touch event
            }
        }
    }
}
