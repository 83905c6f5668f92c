/*
 * Renders a region of the current viewport into a bitmap and writes it to a PNG file, exposing the
 * path through imgPath. create wraps createRenderObservable. Unless the UI feature reports
 * multi-page support, that method shrinks the region to at most the screen area and builds
 * thumbnail arguments with a matching scale and offset. It then renders through
 * RenderViewportThumbnailAction and saves a valid bitmap on the IO scheduler before returning to
 * the main thread. imgPath is set only by a save, so read it after the observable emits.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.toSize
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToArea
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.actualScale
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.viewport
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * 按照给定的范围，渲染出当前自由创作区域
 */
class RenderCrossPageScreenViewportToFileAction(editorBundle: EditorBundle, private val regionInViewport: RectF) : RxBaseAppAction<RenderCrossPageScreenViewportToFileAction>(editorBundle) {

    /**
     * Path of the written PNG; it keeps its initial value when multi-page is supported or the
     * rendered bitmap is not valid.
     */
    var imgPath = ""

    override fun create(): Observable<RenderCrossPageScreenViewportToFileAction> = createRenderObservable().map { this }

    /**
     * 按照给定范围对当前viewport进行截图，最大覆盖屏幕区域，保存至文件
     */
    private fun createRenderObservable(): Observable<*> {
        // In multi-page mode nothing is rendered or saved, and the action emits itself at once.
        if (editorBundle.getUiFeature().supportMultiPage()){
            return Observable.just(this)
        }
        var deltaScaleFactor = 1.0f
        // Works on a copy so the constructor's region is not changed by the scaling below.
        val regionInViewport = regionInViewport.copy()
        // shrink the region so that it covers at most the screen area
        if (regionInViewport.width() * regionInViewport.height() > ResManager.screenArea) {
            deltaScaleFactor = regionInViewport.copy().scaleToArea(ResManager.screenRectF)
        }
        regionInViewport.scaleRect(deltaScaleFactor)
        // Region and viewport share one factor: with a factor of 0.5, viewport left 100 and scaled
        // region left 40, the render origin x is 100 * 0.5 + 40 = 90, and the render scale is half
        // the actual scale.
        val renderArgs = RenderViewportThumbnailArgs(BoxManagerViewArgs(editorBundle.actualScale() * deltaScaleFactor, editorBundle.viewport().left() * deltaScaleFactor + regionInViewport.left, editorBundle.viewport().top() * deltaScaleFactor + regionInViewport.top), renderTemplate = true)
        // The bitmap size comes from the scaled region and is used as is, because
        // scaleToThumbnailSize is off.
        renderArgs.viewportBitmapSize = regionInViewport.toSize()
        renderArgs.scaleToThumbnailSize = false
        return RenderViewportThumbnailAction(editorBundle, renderArgs)
                .build()
                .observeOn(Schedulers.io())
                .doOnNextIf({ it.bitmap.isValid() }, { saveBitmapToFile(it, deltaScaleFactor) })
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun saveBitmapToFile(it: RenderViewportThumbnailAction, deltaScaleFactor: Float) {
        val bitmap = it.bitmap ?: return
        // Each save gets a new random file name in the app's external cache directory.
        val pictureFile = File(ResManager.appContext.externalCacheDir, UUIDUtils.rawUUID() + ".png").absolutePath
        FileUtils.ensureFileExists(pictureFile)
        bitmap.save(pictureFile)
        imgPath = pictureFile
        val size = bitmap.boundingRectF().toString()
        Debug.d(RenderCrossPageScreenViewportToFileAction::class.java, "saveImg, path = $pictureFile, size = $size, deltaScaleFactor = $deltaScaleFactor")
    }

}
