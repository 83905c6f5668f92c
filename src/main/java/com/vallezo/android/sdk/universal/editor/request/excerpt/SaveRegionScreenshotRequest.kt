/*
 * Crops a rectangle of a view bitmap into a new PNG in the app's external cache directory and
 * publishes the file's path in imgPath. regionInViewport must be set before execute, while
 * viewBitmap is optional.
 */
package com.vallezo.android.sdk.universal.editor.request.excerpt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import java.io.File

class SaveRegionScreenshotRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {
    lateinit var regionInViewport: RectF
    var viewBitmap: Bitmap? = null
    var imgPath: String = ""

    override fun execute(workBundle: WorkBundle) {
        // An empty region returns early and leaves imgPath as an empty string.
        if (regionInViewport.isEmpty) {
            return
        }
        saveScreenshot(workBundle)
    }

    private fun saveScreenshot(workBundle: WorkBundle) {
        // toInt truncates, so a 120.7 x 40.2 region gives a 120 x 40 bitmap.
        val bitmap = Bitmap.createBitmap(regionInViewport.width().toInt(), regionInViewport.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The white fill shows wherever viewBitmap is null or does not cover the region.
        canvas.drawColor(Color.WHITE)
        viewBitmap?.let {
            // Negative offsets put the region's top-left at the canvas origin: with left 50 and
            // top 30, view pixel (50,30) lands at (0,0).
            canvas.drawBitmap(it, -regionInViewport.left, -regionInViewport.top, null)
        }
        // A random UUID name makes each run write a new file.
        val fileName = File(ResManager.appContext.externalCacheDir, UUIDUtils.rawUUID() + ".png").absolutePath
        FileUtils.ensureFileExists(fileName)
        bitmap.save(fileName)
        Debug.d(javaClass, "saveImg, path = $fileName, size = ${bitmap.boundingRectF()}, viewBitmap.isValid = ${viewBitmap.isValid()}")
        imgPath = fileName
    }
}
