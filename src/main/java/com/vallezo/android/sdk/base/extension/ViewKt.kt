package com.vallezo.android.sdk.base.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.vallezo.android.sdk.base.data.Size
import io.reactivex.rxjava3.core.Observable

/**
 * Delay before the keyboard is asked for, so the view has taken focus by then.
 */
const val SHOW_INPUT_KEYBOARD_DELAY_MS = 200L

fun View?.setViewVisibleOrGone(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisibleOrGoneOf")
fun setViewVisibleOrGone(view: View?, isVisible: Boolean) = view.setViewVisibleOrGone(isVisible)

fun View?.setViewVisibleOrInvisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@JvmName("setViewVisibleOrInvisibleOf")
fun setViewVisibleOrInvisible(view: View?, isVisible: Boolean) = view.setViewVisibleOrInvisible(isVisible)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Whether the view is VISIBLE; setting false makes it GONE.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

@JvmName("isViewVisible")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * Changes the layout params in place and applies them again; a view without params is left alone.
 */
fun View.setLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    val params = layoutParams ?: return
    params.block()
    layoutParams = params
}

/**
 * Sets both sizes; a view without layout params gets new ones.
 */
fun View.setLayoutParams(width: Int, height: Int) {
    val params = layoutParams
    if (params == null) {
        layoutParams = ViewGroup.LayoutParams(width, height)
        return
    }
    params.width = width
    params.height = height
    layoutParams = params
}

fun View.setLayoutWidth(width: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.width = width
    layoutParams = params
}

fun View.setLayoutHeight(height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    layoutParams = params
}

var View.layoutHeight: Int
    @JvmName("layoutHeightOf") get() = layoutParams?.height ?: 0
    @JvmName("updateLayoutHeight") set(value) = setLayoutHeight(value)

/**
 * Changes the margins in place; a view whose params hold no margins is left alone.
 */
fun View.setLayoutMargin(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.block()
    layoutParams = params
}

/**
 * The same margin on all four sides.
 */
fun View.setMargins(margin: Int) = setMargins(margin, margin, margin, margin)

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) = setLayoutMargin {
    setMargins(left, top, right, bottom)
}

@JvmName("setMarginsOf")
fun setMargins(view: View, margin: Int) = view.setMargins(margin)

/**
 * Margins by start and end, so they follow the layout direction.
 */
fun View.setMarginsRelative(start: Int, top: Int, end: Int, bottom: Int) = setLayoutMargin {
    marginStart = start
    topMargin = top
    marginEnd = end
    bottomMargin = bottom
}

fun View.getLocationOnScreen(): IntArray = IntArray(2).also { getLocationOnScreen(it) }

@JvmName("getLocationOnScreenOf")
fun getLocationOnScreen(view: View): IntArray = view.getLocationOnScreen()

val View.locationOnScreen: IntArray
    @JvmName("locationOnScreenValue") get() = getLocationOnScreen()

fun View.getLocationInWindow(): IntArray = IntArray(2).also { getLocationInWindow(it) }

/**
 * Window position minus screen position, see getWindowOffset.
 */
val View.windowOffset: Size
    @JvmName("windowOffsetValue") get() = getWindowOffset()

val View.activitySize: Size
    @JvmName("activitySizeValue") get() = getActivitySize()

/**
 * The top-left of the view in its window.
 */
fun View.getDrawingPosition(): IntArray = getLocationInWindow()

/**
 * Measures the view with no limits and returns the measured size.
 */
fun View.getMeasureSize(): Size {
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(spec, spec)
    return Size(measuredWidth, measuredHeight)
}

/**
 * The visible part of the view in window coordinates; empty when none of it shows.
 */
fun View.globalVisibleRect(): Rect = Rect().also {
    if (!getGlobalVisibleRect(it)) {
        it.setEmpty()
    }
}

fun View.globalVisibleRectF(): RectF = RectF(globalVisibleRect())

/**
 * The visible part of the view in its own coordinates.
 */
fun View.localVisibleRectF(): RectF = RectF(Rect().also {
    if (!getLocalVisibleRect(it)) {
        it.setEmpty()
    }
})

/**
 * The visible part of the view in screen coordinates.
 */
fun View.screenVisibleRect(): Rect {
    val rect = globalVisibleRect()
    val onScreen = getLocationOnScreen()
    val inWindow = getLocationInWindow()
    rect.offset(onScreen[0] - inWindow[0], onScreen[1] - inWindow[1])
    return rect
}

/**
 * The nearest ancestor that is an instance of cls.
 */
fun View.findParent(cls: Class<*>): View? {
    var parent = parent
    while (parent != null) {
        if (cls.isInstance(parent)) {
            return parent as View
        }
        parent = parent.parent
    }
    return null
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun <T : View> T.postSelf(block: (T) -> Unit): Boolean = post { block(this) }

fun <T : View> T.postSelfDelayed(block: (T) -> Unit, delayMillis: Long): Boolean =
    postDelayed({ block(this) }, delayMillis)

/**
 * Emits the view and completes once delayMillis have passed, timed by the view's handler.
 */
fun <T : View> T.postDelayObservable(delayMillis: Long): Observable<T> = Observable.create { emitter ->
    val runnable = Runnable {
        emitter.onNext(this)
        emitter.onComplete()
    }
    emitter.setCancellable { removeCallbacks(runnable) }
    postDelayed(runnable, delayMillis)
}

/**
 * Calls block with the new and the old bounds after each layout.
 */
fun View.addOnLayoutChangeListener(block: (Rect, Rect) -> Unit): View.OnLayoutChangeListener {
    val listener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        block(Rect(left, top, right, bottom), Rect(oldLeft, oldTop, oldRight, oldBottom))
    }
    addOnLayoutChangeListener(listener)
    return listener
}

private fun Context.inputMethodManager(): InputMethodManager? =
    getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

fun View.hideInputKeyboard(): Boolean =
    context.inputMethodManager()?.hideSoftInputFromWindow(windowToken, 0) ?: false

/**
 * Asks for the keyboard even where the system would not show it by itself.
 */
@Suppress("DEPRECATION")
fun View.showForcedInputKeyboard(): Boolean {
    requestFocus()
    return context.inputMethodManager()?.showSoftInput(this, InputMethodManager.SHOW_FORCED) ?: false
}

@JvmName("showForcedInputKeyboardOf")
fun showForcedInputKeyboard(view: View?): Boolean = view?.showForcedInputKeyboard() ?: false

fun View.postToShowInputKeyboardWithDelay(delayMillis: Long = SHOW_INPUT_KEYBOARD_DELAY_MS): Boolean =
    postSelfDelayed({ it.showForcedInputKeyboard() }, delayMillis)

/**
 * Clips the view, and its children, to its bounds with rounded corners.
 */
fun View.clipToRoundRect(radius: Number) {
    val cornerRadius = radius.toFloat()
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        }
    }
    clipToOutline = true
}

@JvmName("clipToRoundRectOf")
fun clipToRoundRect(view: View, radius: Number) = view.clipToRoundRect(radius)

/**
 * Draws the laid-out view into a new bitmap of its size; null when it has no size yet.
 */
fun View.loadBitmap(): Bitmap? {
    if (width <= 0 || height <= 0) {
        return null
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

@JvmName("loadBitmapOf")
fun loadBitmap(view: View): Bitmap? = view.loadBitmap()

/**
 * Draws the laid-out view through matrix into a new width x height bitmap.
 */
fun View.loadBitmapWithMatrix(width: Int, height: Int, matrix: Matrix?): Bitmap? {
    if (width <= 0 || height <= 0) {
        return null
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    matrix?.let { canvas.concat(it) }
    draw(canvas)
    return bitmap
}

fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
