/*
 * Captures the screen into a Bitmap through MediaProjection, using the result Intent from the
 * user's projection consent. execute mirrors the display into a one-image ImageReader and then
 * blocks the calling worker thread in Looper.loop. When a frame arrives, readBitmap runs after a
 * delay, and a message to the handler releases the display and stops the projection. On older API
 * levels that message also quits the looper; on newer ones the projection's onStop callback does.
 * readBitmap crops off row padding and side borders, may trim the navigation bar, then optionally
 * scales and crops to the Intent's "rect" extra.
 */
package com.vallezo.android.sdk.universal.editor.request

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.display.DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.getLeftPadding
import com.vallezo.android.sdk.base.extension.getRightPadding
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.isApiLevelBelow
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.bean.Device
import com.vallezo.android.sdk.universal.R

class CaptureScreenBitmapRequest(private val intent: Intent) : RxBaseRequest<Bitmap>() {

    /**
     * When true (and overScreen is false), the cropped image is scaled to the current screen size.
     */
    var scaleToContentSize = false
    /**
     * When true, the navigation-bar trim is skipped and the image is scaled to the expected screen
     * size.
     */
    var overScreen = false
    private val delayMillis = ResManager.getLong(com.vallezo.android.sdk.data.R.integer.delay_time_flush)

    @Throws(InterruptedException::class)
    override fun execute(): Bitmap {
        val context = ResManager.appContext
        val mediaProjectionManager = context.getSystemService(MediaProjectionManager::class.java)
        // The Intent must hold the granted projection result; RESULT_OK is passed as the result
        // code.
        val projection: MediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, intent)
        val densityDpi: Int = context.resources.displayMetrics.densityDpi
        val screenSize = ViewLocator.getScreenSize()
        val width: Int = screenSize.width
        val height: Int = screenSize.height
        val imageReader: ImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1)
        var virtualDisplay: VirtualDisplay? = null
        // The capture needs a looper on this thread to receive image and stop events, so one is
        // prepared if absent.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        val looper = Looper.myLooper()!!
        // Checked after prepare because Looper.loop below blocks; on the main thread that would
        // freeze the UI.
        if (looper == Looper.getMainLooper()) {
            throw OnyxException.of("Not Allowed On Main Thread")
        }

        val handler = Handler(looper) { msg: Message ->
            virtualDisplay?.release()
            projection.stop()
            if (isApiLevelBelow(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                // 高版本由 onStop 回调退出 looper
                looper.quitSafely()
            }
            true
        }
        var bitmap: Bitmap? = null
        imageReader.setOnImageAvailableListener({ reader: ImageReader ->
            handler.postDelayed({
                bitmap = readBitmap(reader)
                if (bitmap == null) {
                    LogUtils.file(this@CaptureScreenBitmapRequest.toSimpleNameString() + " Bitmap is null after calling readBitmap")
                }
                handler.sendEmptyMessage(0)
            }, this@CaptureScreenBitmapRequest.delayMillis)
        }, handler)
        if (isApiLevelAbove(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            projection.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    if (bitmap == null) {
                        LogUtils.file(this.toSimpleNameString() + " Bitmap is null when projection stops")
                    }
                    looper.quitSafely()
                }
            }, null)
        }
        virtualDisplay = projection.createVirtualDisplay(
                "ScreenCapture", width, height, densityDpi,
                VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.surface, null, handler
        )
        // Events that arrive during this sleep are queued and handled once Looper.loop starts.
        Thread.sleep(ResManager.getLong(R.integer.screen_capture_delay))
        // Blocks until quitSafely is called from the handler or from onStop.
        Looper.loop()
        if (bitmap == null) {
            LogUtils.file(toSimpleNameString() + " Bitmap is null.")
        }
        // A null bitmap here makes !! throw a NullPointerException to the caller.
        return bitmap!!
    }

    fun readBitmap(reader: ImageReader): Bitmap? {
        val expectScreenSize = ViewLocator.getScreenSize()
        val screenSizeCheck = ViewLocator.getScreenSize()
        val image: Image = reader.acquireLatestImage()
        val planes: Array<Image.Plane> = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // Rows can be wider than the image; with width 1404, pixelStride 4 and rowStride 5632,
        // rowPadding is 16, so bitmapWidth is 1404 + 16/4 = 1408.
        val rowPadding = rowStride - pixelStride * image.width
        val bitmapWidth = image.width + rowPadding / pixelStride
        var screenBitmap = Bitmap.createBitmap(bitmapWidth, image.height, Bitmap.Config.ARGB_8888)
        screenBitmap.copyPixelsFromBuffer(buffer)

        val leftPadding = screenBitmap.getLeftPadding()
        val rightPadding = screenBitmap.getRightPadding()
        val widthWithoutPadding = bitmapWidth - leftPadding - rightPadding
        // When the two sizes differ by exactly the navigation bar height, the height is cut by
        // that fraction: 1872 expected, 1752 current gives ratio 120/1872, so 1872 rows become
        // 1752.
        val heightWithoutPadding: Int = if (!overScreen && (expectScreenSize.height - screenSizeCheck.height) == Device.navigationBarHeight) {
            val ratio = (expectScreenSize.height - screenSizeCheck.height).toDouble() / expectScreenSize.height
            (image.height * (1 - ratio)).toInt()
        } else {
            image.height
        }

        // Empty or negative dimensions after cropping give null instead of a bitmap.
        return if (widthWithoutPadding > 0 && heightWithoutPadding > 0) {
            screenBitmap = Bitmap.createBitmap(screenBitmap, leftPadding, 0, widthWithoutPadding, heightWithoutPadding)
            val scaledBitmap = if (overScreen) {
                Bitmap.createScaledBitmap(screenBitmap, expectScreenSize.width, expectScreenSize.height, true)
            } else if (scaleToContentSize) {
                Bitmap.createScaledBitmap(screenBitmap, screenSizeCheck.width, screenSizeCheck.height, true)
            } else {
                screenBitmap
            }
            // The "rect" extra is in Rect.flattenToString form; "0 0 100 200" crops a 100x200
            // region from the top-left of the scaled bitmap.
            if (intent.hasExtra("rect")) {
                val rect = Rect.unflattenFromString(intent.getStringExtra("rect"))
                Bitmap.createBitmap(scaledBitmap, rect!!.left, rect.top, rect.width(), rect.height())
            } else {
                scaledBitmap
            }
        } else {
            LogUtils.file(toSimpleNameString() + " readBitmap width:" + widthWithoutPadding + "  height:" + heightWithoutPadding + "  ")
            null
        }
    }

}
