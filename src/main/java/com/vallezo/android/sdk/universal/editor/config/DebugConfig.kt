/*
 * Collects compile-time debug switches that all hinge on the private debugEnabled flag. The init
 * block copies the effective flags into static switches of other components. It runs only on first
 * real access to the object, because Kotlin inlines const vals at their use sites and reading them
 * does not initialize DebugConfig. With debugEnabled false, every derived constant and every
 * copied switch is false.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.rx.RxScroller
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.SliceLruCache
import com.vallezo.android.sdk.note.request.RenderNotePageRequest
import com.vallezo.android.sdk.rxgesture.RxGestureLog
import com.vallezo.android.sdk.rxgesture.palm.TouchSizeHistogram

object DebugConfig {
    /**
     * Master switch: flags set to debugEnabled follow it directly, and the init block ANDs every
     * copied flag with it.
     */
    private const val debugEnabled = false

    const val DEBUG_PALM_TOUCH_SIZE_HISTOGRAM = false

    const val DEBUG_SLICE_CACHE = false

    const val DEBUG_RENDER_NOTE_BITMAP = false
    const val DEBUG_RENDER_NOTE_LOG = debugEnabled
    const val DEBUG_RENDER_NOTE_DIRTY_RECT = false
    const val DEBUG_RENDER_TASK = debugEnabled
    const val DEBUG_REQUEST_MANAGER = debugEnabled
    const val DEBUG_RENDER_NODE = debugEnabled
    const val DEBUG_RENDER_NODE_RECT = debugEnabled
    const val DEBUG_SCALE_LOG = debugEnabled

    const val DEBUG_SCROLL_LOG = debugEnabled
    const val DEBUG_RX_SCROLL_LOG = debugEnabled

    const val DEBUG_RX_GESTURE = debugEnabled

    const val DEBUG_VIRTUAL_DOC_VIEW_INFO = debugEnabled

    /**
     * Both overloads have empty bodies, so renderNodePaint is never read and its lazy initializer
     * never runs.
     */
    fun drawRenderNodeDebugRect(canvas: Canvas, bitmap: Bitmap, matrix: Matrix) {
        // Intentionally empty: render node rect debugging is disabled.
    }

    fun drawRenderNodeDebugRect(canvas: Canvas) {
        // Intentionally empty: render node rect debugging is disabled.
    }

    fun isDebuggable() : Boolean {
        return debugEnabled
    }

    /**
     * Each target gets its flag ANDed with debugEnabled, so a single flag set true stays off while
     * the master is off. For example, DEBUG_SLICE_CACHE true with debugEnabled false gives
     * SliceLruCache.DEBUG_LOG false.
     */
    init {
        RxGestureLog.isDebugLog = DEBUG_RX_GESTURE && debugEnabled
        TouchSizeHistogram.DEBUG_LOG = DEBUG_PALM_TOUCH_SIZE_HISTOGRAM && debugEnabled
        SliceLruCache.DEBUG_LOG = DEBUG_SLICE_CACHE && debugEnabled
        RenderNotePageRequest.DEBUG_BITMAP = DEBUG_RENDER_NOTE_BITMAP && debugEnabled
        RenderNotePageRequest.DEBUG_LOG = DEBUG_RENDER_NOTE_LOG && debugEnabled
        RenderNotePageRequest.DEBUG_DIRTY_RECT = DEBUG_RENDER_NOTE_DIRTY_RECT && debugEnabled
        RequestManager.DEBUG_REQUEST = DEBUG_REQUEST_MANAGER && debugEnabled
        RxScroller.DEBUG_LOG = DEBUG_RX_SCROLL_LOG && debugEnabled
    }

    /**
     * Built only on first access, at which point it reads the 3dp dimension resource for the
     * stroke width.
     */
    private val renderNodePaint by lazy {
        Paint().apply {
            style        = Paint.Style.STROKE
            color        = Color.RED
            strokeWidth  = ResManager.getDimension(com.vallezo.android.sdk.device.R.dimen.dp_3)
        }
    }
}
