/*
 * Base popup window that acts as its own LifecycleOwner, joins the theme and global event buses
 * while shown, and offers several ways to place itself next to an anchor view. Both showAtLocation
 * and the four-argument showAsDropDown are overridden to call onShow after the platform call;
 * showAtLocation also records the parent and may first add a translucent full-screen mask window.
 * dismiss reverses this: it removes the mask, dismisses the popup, then calls onDismiss to
 * unregister and destroy the lifecycle. Content can be wrapped in a loading layout whose two
 * halves are swapped by the loading property. setMask must be called before showing, because the
 * mask is only added inside showAtLocation.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.IBinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.ScreenUtils
import com.vallezo.android.sdk.base.data.DockPoint.BOTTOM_CENTER
import com.vallezo.android.sdk.base.data.DockPoint.CENTER_LEFT
import com.vallezo.android.sdk.base.data.DockPoint.CENTER_RIGHT
import com.vallezo.android.sdk.base.data.DockPoint.TOP_CENTER
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.extension.PopupLocator
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.getDrawingPosition
import com.vallezo.android.sdk.base.extension.getLocationOnScreen
import com.vallezo.android.sdk.base.extension.getMeasureSize
import com.vallezo.android.sdk.base.extension.globalVisibleRect
import com.vallezo.android.sdk.base.extension.screenVisibleRect
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.SystemThemeChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeLightDarkChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.common.events.ThemeChangedEvent
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.DockType
import com.vallezo.galaxy.booxreader.common.data.DockType.BOTTOM
import com.vallezo.galaxy.booxreader.common.data.DockType.LEFT
import com.vallezo.galaxy.booxreader.common.data.DockType.RIGHT
import com.vallezo.galaxy.booxreader.common.data.DockType.TOP
import com.vallezo.galaxy.booxreader.common.extension.setDefaultAttribute
import com.vallezo.galaxy.booxreader.databinding.PopupLoadingBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import kotlin.math.max

@SuppressLint("UseCompatLoadingForDrawables")
abstract class BasePopupWindow(internal val context: Context, internal val dockType: DockType = BOTTOM) :
    PopupWindow(context), LifecycleOwner {

    /**
     * The registry is created lazily on first access, so it starts in INITIALIZED and only moves
     * when onShow or onDismiss set its state.
     */
    private val lifecycleLazy: Lazy<LifecycleRegistry> = lazy { LifecycleRegistry(this) }
    override val lifecycle: LifecycleRegistry get() = lifecycleLazy.value


    /**
     * Spacing between popup and anchor used by the dock calculations below, often halved; it is
     * converted with toInt after arithmetic, so fractions are truncated.
     */
    private var anchorGap = ResManager.getDimension(com.vallezo.android.sdk.device.R.dimen.dp_20)
    /**
     * Held weakly so a shown popup does not keep the parent view alive; set on every
     * showAtLocation.
     */
    var parentViewRef: WeakReference<View>? = null
    var maskShown = false
    var maskCallback: (() -> Unit)? = null
    private var maskColor: Int = ResManager.getColor(R.color.black_8)
    var maskView: View? = null
    var windowManager: WindowManager? = null

    lateinit var loadBinding: PopupLoadingBinding

    /**
     * Reads and writes loadBinding, so assigning it before setContentViewWithLoading has run
     * throws UninitializedPropertyAccessException.
     */
    var loading = true
        set(value) {
            field = value
            loadBinding.loadingView.setViewVisibleOrGone(value)
            loadBinding.contentViewWrapper.setViewVisibleOrGone(!value)
        }


    /**
     * These run from the base constructor, so a subclass override of initContentView runs before
     * the subclass's own property initializers.
     */
    init {
        this.setDefaultAttribute()
        initContentView()
    }


    /**
     * Resumes the lifecycle and registers for theme and global events.
     */
    open fun onShow() {
        lifecycle.currentState = Lifecycle.State.RESUMED
        ThemeBundle.register(this)
        GlobalBundle.register(this)
    }

    open fun onDismiss() {
        ThemeBundle.unRegister(this)
        GlobalBundle.unregister(this)
        // The range check leaves the state alone when it is still INITIALIZED (never shown) or
        // already DESTROYED (second dismiss), so only a shown popup is moved to DESTROYED.
        if (lifecycle.currentState in (Lifecycle.State.CREATED..Lifecycle.State.RESUMED)) {
            lifecycle.currentState = Lifecycle.State.DESTROYED
        }
    }

    /**
     * The three theme handlers all re-apply theme attributes to the current content view; they
     * only fire between onShow and onDismiss while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChangedEvent(event: ThemeChangedEvent) {
        ThemeUtils.refreshView(contentView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeLightDarkChangedEvent(event: ThemeLightDarkChangedEvent) {
        ThemeUtils.refreshView(contentView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemThemeChangedEvent(event: SystemThemeChangedEvent) {
        ThemeUtils.refreshView(contentView)
    }

    open fun initContentView() {}


    /**
     * Shows the popup docked to [anchor] according to [dockType].
     */
    open fun show(anchor: View) {
        showByDockType(anchor)
    }

    /**
     * Shows the popup at [touchPoint] moved by the offsets, clamped to non-negative coordinates.
     */
    open fun show(anchor: View, touchPoint: TouchPoint, offsetX: Int = 0, offsetY: Int = 0) {

        // Each coordinate is truncated, then offset, then clamped; for example x = 10.7 with
        // offsetX = -20 gives 10 - 20 = -10, which becomes 0.
        showAtLocation(anchor, Gravity.NO_GRAVITY, max(0, touchPoint.x.toInt() + offsetX), max(0, touchPoint.y.toInt() + offsetY))
    }

    val shadowOffset: Int
        get() {
            return ResManager.getDimens(R.dimen.popup_shadow_offset)
        }

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    fun setContentViewWithLoading(
        view: View, loadingViewWidth: Int = WRAP_CONTENT, loadingViewHeight: Int = WRAP_CONTENT,
        contentViewWidth: Int = WRAP_CONTENT, contentViewHeight: Int = WRAP_CONTENT
    ) {
        // Inflates a fresh wrapper each call, puts the given view inside its content container,
        // and sets the wrapper root as the real content view.
        loadBinding = PopupLoadingBinding.inflate(LayoutInflater.from(context))
        loadBinding.contentViewWrapper.addView(view)
        loadBinding.loadingView.setLayoutParams(loadingViewWidth, loadingViewHeight)
        view.setLayoutParams(contentViewWidth, contentViewHeight)

        super.setContentView(loadBinding.root)
    }

    fun safeShowAsDropDown(anchorView: View) {
        val contentViewSize = contentView.getMeasureSize()
        val location = anchorView.getLocationOnScreen()
        var finalYOff = 0
        // Flips above the anchor when the popup would run past the screen height minus one anchor
        // height; for example screen 1000, anchor top 800, height 50, content 200 gives 1050 >
        // 950, so yoff becomes -250, which puts the popup's bottom at the anchor's top.
        if (location[1] + anchorView.height + contentViewSize.height > ScreenUtils.getScreenHeight() - anchorView.height) {
            finalYOff = -(anchorView.height + contentViewSize.height)
        }
        showAsDropDown(anchorView, 0, finalYOff)
    }

    /**
     * TOP and BOTTOM pass only dy and LEFT and RIGHT pass only dx, so the other offset is ignored;
     * the first dock point appears to be on the anchor and the second on the popup.
     */
    open fun showByDockType(anchor: View, dx: Int = 0, dy: Int = 0, parent: View = Activity.topContentView) {
        val windowLocation = when (dockType) {
            TOP -> PopupLocator.getWindowLocation(this, anchor, TOP_CENTER, BOTTOM_CENTER, 0, dy, parent)
            BOTTOM -> PopupLocator.getWindowLocation(this, anchor, BOTTOM_CENTER, TOP_CENTER, 0, dy, parent)
            LEFT -> PopupLocator.getWindowLocation(this, anchor, CENTER_LEFT, CENTER_RIGHT, dx, 0, parent)
            RIGHT -> PopupLocator.getWindowLocation(this, anchor, CENTER_RIGHT, CENTER_LEFT, dx, 0, parent)
        }
        PopupLocator.show(this, windowLocation, parent)
    }

    /**
     * Centres the popup on the anchor's cross axis: anchor left 100, width 40 and content width
     * 200 give x = 100 - (200 - 40) / 2 = 20. TOP and LEFT subtract anchorGap plus an offset edge,
     * while BOTTOM and RIGHT add only the offset edge.
     */
    fun calculateDockPoint(anchor: View, dock: DockType, dockOffsetRect: Rect): Point {
        val windowLoc = Point(0, 0)
        val posXY = anchor.getDrawingPosition()
        val contentSize = contentView.getMeasureSize()

        val anchorRect = Rect()
        anchor.getDrawingRect(anchorRect)
        val realDrawRect = Rect(posXY[0], posXY[1], posXY[0] + anchor.measuredWidth, posXY[1] + anchor.measuredHeight)

        when (dock) {
            TOP -> {
                windowLoc.x = realDrawRect.left - (contentSize.width - realDrawRect.width()) / 2
                windowLoc.y = (realDrawRect.top - (contentSize.height + anchorGap + dockOffsetRect.bottom)).toInt()
            }

            BOTTOM -> {
                windowLoc.x = realDrawRect.left - (contentSize.width - realDrawRect.width()) / 2
                windowLoc.y = realDrawRect.bottom + dockOffsetRect.top
            }

            LEFT -> {
                windowLoc.x = realDrawRect.left - (contentSize.width + anchorGap + dockOffsetRect.right).toInt()
                windowLoc.y = realDrawRect.top - (contentSize.height - realDrawRect.height()) / 2
            }

            RIGHT -> {
                windowLoc.x = realDrawRect.right + dockOffsetRect.left
                windowLoc.y = realDrawRect.top - (contentSize.height - realDrawRect.height()) / 2
            }
        }
        return windowLoc

    }

    /**
     * Picks TOP when the anchor's visible height plus its y inside the activity plus the popup
     * height and offsetY exceeds the decor view height, otherwise BOTTOM. The popup's right edge
     * is then placed anchorGap left of the anchor's right edge, and the chosen dock is returned to
     * the caller.
     */
    fun showRightBottomOrTopInActivity(windowRootView: View, offsetX: Int = 0, offsetY: Int = 0) :DockType{
        val window = Activity.frontActivity
        val root = ViewLocator.getActivityDecorView(window)
        val contentViewSize = contentView.getMeasureSize()
        // Dock above the view when there is not enough room below it in the activity
        val dockType = if (windowRootView.globalVisibleRect().height() + ViewLocator.locationInActivity(windowRootView).y+contentViewSize.height+offsetY>root.height) {
            TOP
        }else{
            BOTTOM
        }
        // Converts the anchor's screen rect into decor-view coordinates so it matches the
        // coordinates passed to showAtLocation on root.
        val ds = windowRootView.screenVisibleRect()
        val location = root.getLocationOnScreen()
        ds.left -= location[0]
        ds.right -= location[0]
        ds.top -= location[1]
        ds.bottom -= location[1]
        if (dockType == BOTTOM) {
            ds.offset(offsetX, offsetY)
        } else {
            // offsetY is negated for TOP, so a positive offsetY moves the popup away from the
            // anchor in both cases.
            ds.offset(offsetX, -offsetY)
        }
        val finalPoint = Point(0, 0)
        when (dockType) {
            TOP -> {finalPoint.x=ds.right-(contentViewSize.width+anchorGap).toInt()
                // With anchorGap 20 and content height 100, the popup bottom sits 10 above the
                // anchor's top; in the BOTTOM case its top overlaps the anchor's bottom by 10.
                finalPoint.y=ds.top-(contentViewSize.height+anchorGap/2).toInt()}
            BOTTOM -> {finalPoint.x=ds.right-(contentViewSize.width+anchorGap).toInt()
                finalPoint.y=ds.bottom-(anchorGap/2).toInt() }
            else -> {}
        }

        showAtLocation(root, Gravity.NO_GRAVITY, finalPoint.x, finalPoint.y)
        return dockType
    }

    /**
     * Returns a position relative to rootView, with the popup's left or top edge aligned to the
     * anchor. For TOP, anchor top 300, gap 20 and content height 100 give y = 300 - 110 = 190.
     * BOTTOM and RIGHT overlap the anchor by half the gap, and the offset point is added last for
     * every dock.
     */
    fun calculateRootPoint(rootView: View, anchor: View, dock: DockType, popupWindowOffsetPoint: Point): Point {
        val contentSize = contentView.getMeasureSize()
        val locOnWindow = rootView.getLocationOnScreen()
        val anchorRect = anchor.screenVisibleRect()
        anchorRect.left -= locOnWindow[0]
        anchorRect.right -= locOnWindow[0]
        anchorRect.top -= locOnWindow[1]
        anchorRect.bottom -= locOnWindow[1]
        val windowLoc = Point(0, 0)
        when (dock) {
            TOP -> {
                windowLoc.x = anchorRect.left
                windowLoc.y = anchorRect.top - (anchorGap / 2 + contentSize.height).toInt()
            }

            BOTTOM -> {
                windowLoc.x = anchorRect.left
                windowLoc.y = anchorRect.bottom - (anchorGap / 2).toInt()
            }

            LEFT -> {
                windowLoc.x = anchorRect.left - (anchorGap / 2 + contentSize.width).toInt()
                windowLoc.y = anchorRect.top
            }

            RIGHT -> {
                windowLoc.x = anchorRect.right - (anchorGap / 2).toInt()
                windowLoc.y = anchorRect.top
            }
        }
        windowLoc.x += popupWindowOffsetPoint.x
        windowLoc.y += popupWindowOffsetPoint.y
        return windowLoc
    }


    /**
     * Uses the dockType fixed at construction.
     */
    open fun showToRoot(rootView: View, anchor: View, offsetPoint: Point = Point()) {
        val windowLoc = calculateRootPoint(rootView, anchor, dockType, offsetPoint)
        showAtLocation(rootView, Gravity.NO_GRAVITY, windowLoc.x, windowLoc.y)
    }

    fun setMaskColor(color: Int): BasePopupWindow {
        this.maskColor = color
        return this
    }

    /**
     * Adds a full-screen translucent sub-window tied to the given window token. A back key on it
     * invokes maskCallback and is consumed. The window manager is stored so removeMaskView removes
     * the view through the same instance.
     */
    fun addMaskView(windowToken: IBinder) {
        val mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        mLayoutParams.format = PixelFormat.TRANSLUCENT
        mLayoutParams.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW
        mLayoutParams.token = windowToken
        maskView = View(context)
        maskView!!.setBackgroundColor(maskColor)
        maskView!!.fitsSystemWindows = false
        maskView!!.setOnKeyListener { _: View?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                maskCallback?.invoke()
                return@setOnKeyListener true
            }
            false
        }
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager?.addView(maskView, mLayoutParams)
    }

    /**
     * Does nothing when no mask exists; removal is immediate, and the reference is cleared so a
     * second call is a no-op.
     */
    fun removeMaskView() {
        maskView?.let { mView ->
            this@BasePopupWindow.windowManager?.run {
                this.removeViewImmediate(mView)
            }
            maskView = null
        }
    }

    fun setMask(
        showMask: Boolean, callback: (() -> Unit)? = null
    ) {
        this.maskShown = showMask
        this.maskCallback = callback
    }

    /**
     * Order matters: the mask goes before the popup, and the lifecycle and bus registrations are
     * torn down only after the platform dismiss.
     */
    override fun dismiss() {
        removeMaskView()
        super.dismiss()
        onDismiss()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        onShow()
    }

    /**
     * The mask window is added before the popup itself, and only when setMask(true) was called
     * beforehand.
     */
    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        parentViewRef = WeakReference(parent)
        if (maskShown) {
            addMaskView(parent.windowToken)
        }
        super.showAtLocation(parent, gravity, x, y)
        onShow()
    }

}
