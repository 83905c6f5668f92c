/*
 * Supplies a default, overridable device profile covering display cutouts, refresh rate, window
 * mode, stylus and touch filtering, palm size and vibration. Display queries go through the blankj
 * ScreenUtils, BarUtils and SizeUtils helpers and the activity's window and decor view.
 * getScreenInfo combines the three windowing-mode checks with tablet detection, and
 * getMultiWindowType then splits the result by whether the app spans the full screen width. Cutout
 * handling is asynchronous: getNotchRect installs an insets listener whose callback receives what
 * getNotchType computes. Stylus state lives in two mutable fields written by isStylusLongPressed
 * and setStylusLongPressActive, so results depend on the order events arrive.
 */
package com.vallezo.android.sdk.device

import android.app.Activity
import android.content.Context
import android.content.pm.ResolveInfo
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.vallezo.android.sdk.device.bean.MultiWindowType
import com.vallezo.android.sdk.device.bean.NotchType
import com.vallezo.android.sdk.device.bean.ScreenDisplayType
import com.vallezo.android.sdk.device.bean.ScreenInfo
import com.vallezo.android.sdk.device.bean.WindowModeType

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Open base profile: every interface method has a concrete body here, so a subclass overrides only
 * what its hardware needs.
 */
open class CommonBaseDevice : IDevice, IScreen, INotch, IVibrate, IPalmSize, IPenArgs {
    companion object {
        /**
         * Both refresh limits are inclusive upper bounds, so a 120 Hz mode passes and a 144 Hz
         * mode is rejected.
         */
        const val MAX_DYNAMIC_SUPPORT_REFRESH_VALUE = 121f
        const val MAX_SUPPORT_REFRESH_VALUE = 121f
        const val STYLUS_KEY_DOUBLE_CLICK = 2
        const val TWO_FINGERS = 2
        const val DISPATCH_POINTER_COUNT = 3
        /**
         * Default returned by loadMaxBrightness, the top of the 0-255 brightness scale.
         */
        const val MAX_BRIGHTNESS = 255
        /**
         * Returned unchanged by getPalmSizeFactor and getBigPalmSizeFactor.
         */
        const val PALM_SIZE_FACTOR = 2.5f
        const val BIG_PALM_SIZE_FACTOR = 2f
    }

    /**
     * Reports a notch on any device at API 26 or higher without inspecting the display; the actual
     * cutout is resolved later from window insets.
     */
    override fun hasNotch(appContext: Context): Boolean {
        return !isApiLevelBelow(26)
    }

    override fun setDisplayInNotch(activity: Activity) {
        setDisplayInNotch(activity.window)
    }

    /**
     * Lets content extend into the short-edge cutout area; the attributes are assigned back so the
     * window applies the changed mode.
     */
    override fun setDisplayInNotch(window: Window) {
        val params: WindowManager.LayoutParams = window.attributes
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = params
        // These flags lay the decor view out as if fullscreen and stable, so content sits behind
        // the status bar instead of below it.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    override fun getNotchRect(activity: Activity, callback: (Boolean, NotchType?) -> Unit) {
        if (!hasNotch(activity)) {
            callback.invoke(false, null)
        }
        // The listener replaces the decor view's own insets handling, runs on every insets
        // dispatch and hands the insets back unchanged, so the callback may fire more than once.
        activity.window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            insets?.displayCutout?.let {
                // boundingRects can hold several cutouts; getNotchType merges them into one
                // bounding box before classifying.
                val rectList = it.boundingRects
                val type = getNotchType(activity, rectList)
                if (type == null) {
                    callback.invoke(false, null)
                } else {
                    callback.invoke(true, type)
                }
            } ?: callback.invoke(false, null)
            insets
        }
    }

    /**
     * Classifies the merged cutout by position, checking middle-top, then middle-left or
     * middle-right, then the two top corners; null means the cutout lies outside the visible frame
     * or matches no case.
     */
    fun getNotchType(activity: Activity, rectList: List<Rect>): NotchType? {
        // 屏幕可以显示的矩形
        val displayFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        // Sentinel start: left/top at Int.MAX_VALUE and right/bottom at 0, so the first min/max
        // pass adopts the first rect's edges.
        val notchRect = Rect(Int.MAX_VALUE, Int.MAX_VALUE, 0, 0)
        // 获取异形屏的最小的左上角和最大的右下角
        rectList.forEach {
            notchRect.set(
                    min(notchRect.left, it.left),
                    min(notchRect.top, it.top),
                    max(notchRect.right, it.right),
                    max(notchRect.bottom, it.bottom)
            )
        }
        // 如果异形屏超出了显示内容边界，不处理
        if (!displayFrame.contains(notchRect)) {
            return null
        }
        // 屏幕的矩形
        val screenRect = Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        val screenHalfWidth = screenRect.width() / 2
        val screenHalfHeight = screenRect.height() / 2
        // 异形屏中心点坐标
        val centerX = notchRect.left + notchRect.width() / 2
        val centerY = notchRect.top + notchRect.height() / 2

        // 宽度中心点正负半个异形屏的宽度
        val maxNotchCenterDeltaX = notchRect.width() / 2
        // Example: screen width 1080 and a cutout spanning 500..580 by 0..80 give centre 540, half
        // width 540 and delta 0 <= 40, with top 0 < height 80, so MIDDLE_TOP results with offset y
        // 80.
        if (abs(centerX - screenHalfWidth) <= maxNotchCenterDeltaX && (notchRect.top < notchRect.height())) {
            return NotchType.MIDDLE_TOP.apply {
                // Offset is the cutout's bottom edge, the depth content must clear below the top.
                positionOffset.y = notchRect.bottom
            }
        }

        // 高度中心点正负半个异形屏的高度
        val maxNotchCenterDeltaY = notchRect.height() / 2
        // A cutout vertically centred within half its own height sits on a side edge; which side
        // depends on its distance from the left or right.
        if (abs(centerY - screenHalfHeight) <= maxNotchCenterDeltaY) {
            if (notchRect.left < notchRect.width()) {
                return NotchType.MIDDLE_LEFT.apply {
                    positionOffset.x = notchRect.right
                }
            } else if (notchRect.right > screenRect.right - notchRect.width()) {
                return NotchType.MIDDLE_RIGHT.apply {
                    // Distance from the cutout's left edge to the screen's right edge, i.e. how
                    // far content must stay in from the right.
                    positionOffset.x = screenRect.right - notchRect.left
                }
            }
        }
        // A top-left corner cutout must start within half its width from the left and half its
        // height from the top.
        if (notchRect.left < notchRect.width() / 2 && notchRect.top < notchRect.height() / 2) {
            return NotchType.LEFT_TOP.apply {
                positionOffset.x = notchRect.right
            }
        }
        if (notchRect.right > screenRect.right - notchRect.width() / 2 &&
                notchRect.top < notchRect.height() / 2) {
            return NotchType.RIGHT_TOP.apply {
                // Unlike MIDDLE_RIGHT, this offset is the cutout's absolute left coordinate, not a
                // distance from the right edge.
                positionOffset.x = notchRect.left
            }
        }
        return null
    }

    override fun getBigPalmSizeFactor(): Float {
        return BIG_PALM_SIZE_FACTOR
    }

    override fun getPalmSizeFactor(): Float {
        return PALM_SIZE_FACTOR
    }

    /**
     * Passes the current sensitivity through unchanged; the range and level count are ignored in
     * this default.
     */
    override fun getDevicePressureSensitivity(
        currentPressureSensitivity: Float,
        minPressureSensitivity: Float,
        maxPressureSensitivity: Float,
        totalLevel: Int
    ): Float {
        return currentPressureSensitivity
    }

    override fun getDefaultPalmRejectEnable(): Boolean = false

    /**
     * The vibration hooks below do nothing here, so callers can invoke them on any device.
     */
    override fun enableVibrate(context: Context, isEnable: Boolean) {}

    override fun initStylusVibrate(context: Context) {

    }

    override fun startVibrate(context: Context) {
    }

    override fun destroyStylusVibrate(context: Context) {
    }

    override fun getDefaultPressureSensitivity(commonDefaultPressureSensitivity: Float): Float {
        return commonDefaultPressureSensitivity
    }

    /**
     * Builds screen info from the app window width in dp, the windowing mode and tablet detection;
     * example: 1200 px at density 3.0 gives 400 dp.
     */
    override fun getScreenInfo(): ScreenInfo {
        val screenInfo = ScreenInfo()
        val appScreenWidth = ScreenUtils.getAppScreenWidth()
        val screenWidthDp = appScreenWidth.toFloat() / ScreenUtils.getScreenDensity()
        // Full screen is checked first, and it is also the fallback when no windowing-mode token
        // matches.
        val windowMode = if (isFullScreen()) {
            WindowModeType.FULL_SCREEN
        } else if (isFreedomWindowMode()) {
            WindowModeType.FREEDOM_MODE
        } else if (isMultiWindowMode()) {
            WindowModeType.MULTI_WINDOW_MODE
        } else WindowModeType.FULL_SCREEN
        val displayType = if (DeviceUtils.isTablet()) ScreenDisplayType.PAD
        else ScreenDisplayType.PHONE

        screenInfo.appScreenDp = screenWidthDp
        screenInfo.windowModeType = windowMode
        screenInfo.screenDisplayType = displayType
        return screenInfo
    }

    /**
     * Detects the windowing mode by searching the string form of the application's Configuration
     * for a literal token; the three mode checks differ only in that token.
     */
    override fun isFreedomWindowMode(): Boolean {
        return Utils.getApp().applicationContext.
        resources.configuration.toString().contains("mWindowingMode=freeform")
    }

    override fun isFullScreen(): Boolean {
        return Utils.getApp().applicationContext.
        resources.configuration.toString().contains("mWindowingMode=fullscreen")
    }

    override fun isMultiWindowMode(): Boolean {
        return Utils.getApp().applicationContext.
        resources.configuration.toString().contains("mWindowingMode=multi-window")
    }

    /**
     * When the app is as wide as the screen, the split must be stacked, so heights are compared;
     * otherwise the windows sit side by side and widths are compared.
     */
    override fun getMultiWindowType(activity: Activity, windowModeType: WindowModeType): MultiWindowType {
        return if (windowModeType == WindowModeType.MULTI_WINDOW_MODE) {
            if (ScreenUtils.getScreenWidth() == ScreenUtils.getAppScreenWidth()) {
                detectVerticalMultiWindowType(activity)
            } else {
                detectHorizontalMultiWindowType(activity)
            }
        } else MultiWindowType.MULTI_WINDOW_NONE
    }

    /**
     * Matches the app width to a half, a third or two thirds of the screen within 20 dp; later
     * matches overwrite earlier ones, and UN_KNOW is kept when none match.
     */
    fun detectHorizontalMultiWindowType(activity: Activity): MultiWindowType {
        var multiWindowType = MultiWindowType.MULTI_WINDOW_UN_KNOW
        val screenHalfWidth = ScreenUtils.getScreenWidth() / 2
        val screenOneInThreeWidth = ScreenUtils.getScreenWidth() / 3
        val screnTwoInThreeWidth = screenOneInThreeWidth * 2
        // Example: screen 2400 px gives targets 1200, 800 and 1600, so an app width of 1190 px is
        // within tolerance of 1200 and yields H_1_2.
        if (abs(screenHalfWidth - ScreenUtils.getAppScreenWidth()) <= SizeUtils.dp2px(20f)) {
            multiWindowType = MultiWindowType.MULTI_WINDOW_H_1_2
        }
        if (abs(screenOneInThreeWidth - ScreenUtils.getAppScreenWidth()) <= SizeUtils.dp2px(20f)) {
            multiWindowType = MultiWindowType.MULTI_WINDOW_H_1_3
        }
        if (abs(screnTwoInThreeWidth - ScreenUtils.getAppScreenWidth()) <= SizeUtils.dp2px(20f)) {
            multiWindowType = MultiWindowType.MULTI_WINDOW_H_2_3
        }
        val locations = IntArray(2)
        activity.window.decorView.getLocationOnScreen(locations)
        // A window whose left edge is within the status-bar height of x=0 is treated as the left
        // pane (0); any other gets 1.
        multiWindowType.location = if (locations[0] <= BarUtils.getStatusBarHeight()) 0 else 1
        return multiWindowType
    }

    /**
     * Same tolerance matching as the horizontal case, but on heights, with location 2 for the
     * upper pane and 3 for the lower.
     */
    fun detectVerticalMultiWindowType(activity: Activity): MultiWindowType {
        var multiWindowType = MultiWindowType.MULTI_WINDOW_UN_KNOW
        val screenHalfHeight = ScreenUtils.getScreenHeight() / 2
        val screenOneInThreeWidth = ScreenUtils.getScreenHeight() / 3
        val screnTwoInThreeWidth = screenOneInThreeWidth * 2
        if (abs(screenHalfHeight - ScreenUtils.getAppScreenHeight()) <= SizeUtils.dp2px(20f)) {
            multiWindowType = MultiWindowType.MULTI_WINDOW_V_1_2
        }
        if (abs(screenOneInThreeWidth - ScreenUtils.getAppScreenHeight()) <= SizeUtils.dp2px(20f)) {
            multiWindowType = MultiWindowType.MULTI_WINDOW_V_1_3
        }
        if (abs(screnTwoInThreeWidth - ScreenUtils.getAppScreenHeight()) <= SizeUtils.dp2px(20f)) {
            multiWindowType = MultiWindowType.MULTI_WINDOW_V_2_3
        }
        val locations = IntArray(2)
        activity.window.decorView.getLocationOnScreen(locations)
        // Uses the window's y position, with the status-bar height as tolerance because the top
        // pane starts below that bar.
        multiWindowType.location = if (locations[1] <= BarUtils.getStatusBarHeight()) 2 else 3
        return multiWindowType
    }

    /**
     * Estimates a centred cutout without insets: on the top edge in portrait, on the left edge in
     * landscape; this implementation never returns null and ignores the context.
     */
    open fun calculateNotchRect(context: Context, notchWidth: Int, notchHeight: Int): Rect? {
        val appScreenWidth = ScreenUtils.getScreenWidth()
        val appScreenHeight = ScreenUtils.getScreenHeight()
        val notchRect: Rect
        if (ScreenUtils.isPortrait()) {
            // Example: portrait width 1080 with a 200 x 80 cutout gives Rect(440, 0, 640, 80).
            val start = (appScreenWidth - notchWidth) / 2
            val end = start + notchWidth
            notchRect = Rect(start, 0, end, notchHeight)
        } else {
            val top = (appScreenHeight - notchWidth) / 2
            val bottom = top + notchWidth
            // In landscape the cutout's width runs along the vertical axis and its height becomes
            // the horizontal extent from x=0.
            notchRect = Rect(0, top, notchHeight, bottom)
        }
        return notchRect
    }

    /**
     * True only when the pointer at the action index is a stylus and the raw action is down, move
     * or pointer-down.
     */
    override fun isPressed(motionEvent: MotionEvent): Boolean {
        if (motionEvent.getToolType(motionEvent.actionIndex) == MotionEvent.TOOL_TYPE_STYLUS) {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN ->
                    return true
            }
        }
        return false
    }

    override fun isDynamicRefreshSupport(refresh: Float): Boolean {
        return refresh <= MAX_DYNAMIC_SUPPORT_REFRESH_VALUE
    }

    override fun isRefreshSupport(refresh: Float): Boolean {
        return refresh <= MAX_SUPPORT_REFRESH_VALUE
    }

    /**
     * Scans the display's supported modes starting from the first one and keeps the best candidate
     * under the refresh limits, then writes its id into the window attributes' preferred mode.
     */
    override fun setHighRefresh(activity: Activity) {
        if (isRefreshModeChangeEnable()) {
            var targetRefreshMode = activity.windowManager.defaultDisplay.supportedModes[0]
            activity.windowManager.defaultDisplay.supportedModes.forEach {
                // Display.Mode.alternativeRefreshRates exists only from API 31, so older levels
                // use the plain highest-rate rule.
                val isHighRefresh = if (isApiLevelAbove(31)) {
                    if (it.alternativeRefreshRates.isNotEmpty()) {
                        // A mode with alternative rates replaces the current pick when it is
                        // within the dynamic limit and the pick either exceeds that limit or has a
                        // lower rate.
                        isDynamicRefreshSupport(it.refreshRate) &&
                                (!isDynamicRefreshSupport(targetRefreshMode.refreshRate)|| it.refreshRate > targetRefreshMode.refreshRate )
                    } else {
                        // Example: modes 60, 90, 120 and 144 without alternatives end on 120,
                        // because 144 exceeds the 121 limit.
                        it.refreshRate > targetRefreshMode.refreshRate && isRefreshSupport(it.refreshRate)
                    }
                } else {
                    it.refreshRate > targetRefreshMode.refreshRate && isRefreshSupport(it.refreshRate)
                }
                if (isHighRefresh) {
                    targetRefreshMode = it
                }
            }
            val attrs = activity.window.attributes
            attrs.preferredDisplayModeId = (targetRefreshMode.modeId)
        }
    }

    /**
     * Updates the stored press state only on down and move; any other action returns the last
     * stored value, which is shared through isStylusPress.
     */
    override fun isStylusLongPressed(motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE) {
            // Exact equality means a state with both stylus buttons held, or extra bits set,
            // counts as not pressed.
            isStylusPress = motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY ||
                    motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY
        }
        return isStylusPress
    }

    /**
     * A release is an up event while a stylus side button is still reported as held.
     */
    override fun isStylusLongPressRelease(motionEvent: MotionEvent): Boolean {
        return motionEvent.action == MotionEvent.ACTION_UP && (
                motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY
                        || motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY)
    }

    override fun isStylusLongPressInterrupt(motionEvent: MotionEvent): Boolean {
        return motionEvent.action == MotionEvent.ACTION_DOWN && (
                motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY
                        || motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY)
    }

    /**
     * Reads the platform's navigation_bar_height dimension and returns it only while the
     * navigation bar is visible, otherwise 0.
     */
    override fun getNavBarHeight(activity: AppCompatActivity): Int {
        val resourceId: Int = activity.resources.getIdentifier(
            "navigation_bar_height", "dimen", "android"
        )
        val height: Int =  activity.resources.getDimensionPixelSize(resourceId)
        return if (BarUtils.isNavBarVisible(activity)) height else 0
    }

    /**
     * Returns the first entry, in list order, whose activity class name contains a translate
     * keyword case-insensitively, skipping names that contain "browser" (that check is
     * case-sensitive).
     */
    override fun getTranslateInfo(list: List<ResolveInfo>): ResolveInfo? {
        list.forEach {
            val hasTranslate = it.activityInfo.name.contains("translate", true)
                    || it.activityInfo.name.contains("translation", true)
                    || it.activityInfo.name.contains("translator", true)
            if (hasTranslate && !it.activityInfo.name.contains("browser")) {
                return it
            }
        }
        return null
    }

    override fun getDictInfo(list: List<ResolveInfo>): ResolveInfo? {
        list.forEach {
            // Matches "dict" anywhere in the class name, ignoring case; the first match in list
            // order wins.
            val hasDict = it.activityInfo.name.contains("dict", true)
            if (hasDict) {
                return it
            }
        }
        return null
    }

    override fun isRefreshModeChangeEnable(): Boolean {
        return true
    }

    /**
     * Fixed 4 dp for every window mode and split type in this default.
     */
    override fun getWindowTopPadding(windowModeType: WindowModeType, multiWindowType: MultiWindowType): Int {
        return SizeUtils.dp2px(4F)
    }


    /**
     * Delegates to the interface default; overriding here keeps the method open for subclasses.
     */
    override fun isCheckScaleSpanEnable(): Boolean {
        return super.isCheckScaleSpanEnable()
    }

    override fun setStylusLongPressActive(isActive: Boolean) {
        // Stored for subclasses; nothing in this class reads the flag.
        this.isLongPressActive = isActive
    }

    override fun registerStylusEngine(context: Context, callBack: (String) -> Unit) {
    }

    override fun unRegisterStylusEngine(context: Context) {
    }

    override fun normalizeTouchAction(event: MotionEvent): Int {
        return super.normalizeTouchAction(event)
    }

    /**
     * The filters below compare actionMasked, so pointer-index bits in the action do not affect
     * them.
     */
    override fun filterByTouchUp(currentEvent: MotionEvent?): Boolean {
        return currentEvent?.actionMasked == MotionEvent.ACTION_UP
    }

    override fun filterByDispatchPointerDown(event: MotionEvent): Boolean {
        return event.actionMasked == MotionEvent.ACTION_POINTER_DOWN
    }

    override fun filterByActionDown(event: MotionEvent): Boolean {
        return event.actionMasked == MotionEvent.ACTION_DOWN
    }

    /**
     * Accepts a press duration in the half-open range [min, max); example: with 50 and 300, 299 ms
     * passes and 300 ms fails; pointerCount is ignored.
     */
    override fun filterByUpToDownTime(
        downTimeMillisecond: Long,
        upTimeMillisecond: Long,
        pointerCount: Int,
        upDownTimeMin: Long,
        upDownTimeMax: Long
    ): Boolean {
        val timeDelta = upTimeMillisecond - downTimeMillisecond
        return timeDelta in upDownTimeMin until upDownTimeMax
    }

    /**
     * Never filters in this default.
     */
    override fun filterByDispatchTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns false for a null or cancelled event and true for anything else; pointerCount is not
     * used.
     */
    override fun filterByCancel(
        event: MotionEvent?,
        pointerCount: Int
    ): Boolean {
        event ?: return false
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            LogUtils.v(this.javaClass, "filter by cancel")
            return false
        }
        return true
    }

    /**
     * Strictly more than two pointers: three returns true, two returns false.
     */
    fun isMoreThanTwoFinger(pointerCount: Int): Boolean {
        return pointerCount > TWO_FINGERS
    }

    /**
     * Euclidean distance between the points, e.g. a (3, 4) delta gives 5; -1 signals that either
     * point is missing.
     */
    fun calculateDistance(downPointF: PointF?, upPointF: PointF?): Float {
        upPointF ?: return -1f
        downPointF ?: return -1f
        val xDelta = upPointF.x - downPointF.x
        val yDelta = upPointF.y - downPointF.y
        return sqrt(xDelta * xDelta + yDelta * yDelta)
    }

    override fun filterByUpToDownDistance(
        currentEvent: MotionEvent?,
        downPointF: PointF?,
        upPointF: PointF?,
        pointerCount: Int,
        distanceThreshold: Int
    ): Boolean {
        // A missing point yields -1, which is below any non-negative threshold, so the check then
        // returns true.
        return calculateDistance(downPointF, upPointF) < distanceThreshold
    }

    /**
     * Last stylus-button state seen by isStylusLongPressed on a down or move event.
     */
    var isStylusPress = false
    /**
     * Written by setStylusLongPressActive.
     */
    var isLongPressActive = false

    /**
     * Open so a device profile can report a different brightness ceiling than 255.
     */
    open fun loadMaxBrightness(): Int {
        return MAX_BRIGHTNESS
    }
}
