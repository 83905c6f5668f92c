/*
 * Switches the content-page scale type and rebuilds the view for it as one reactive chain that
 * moves across schedulers. It builds an empty crop-rect list on the reader scheduler. On the core
 * scheduler it stores the type in GlobalDocSettings, applies or clears per-page crop rects and
 * rebuilds the box manager's scale. On the main UI scheduler it clears the display and slice
 * cache, redisplays, pre-renders the next screen and posts a ChangeContentPageScaleEvent. The
 * global type is set before resetBoxManagerScale because that step reads it from
 * GlobalDocSettings' cache.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderNextScreen
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.events.app.ChangeContentPageScaleEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.renderManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChangeContentPageScaleTypeAction(editorBundle: EditorBundle, val contentPageScaleType: ContentPageScaleType) : RxBaseAppAction<Boolean>(editorBundle) {
    companion object {
        const val debugEnabled = false
    }

    class ContentPageScaleResultMapper : Function<Any, Boolean> {
        companion object {
            val mapper = ContentPageScaleResultMapper()
        }

        override fun apply(it: Any): Boolean = true
    }

    /**
     * Each doOnNext runs on the scheduler set by the nearest observeOn above it, so moving a step
     * past an observeOn changes its thread. The flatMaps replace the emitted item, so the final
     * mapper ignores whatever reaches it and emits true.
     */
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map { emptyRectList() }
            .observeOn(editorBundle.coreScheduler())
            .doOnNext { applyGlobalScaleType() }
            .doOnNext { applyPageCropRects(it) }
            .doOnNext { resetBoxManagerScale() }
            .observeOn(mainUIScheduler)
            .doOnNext { editorBundle.renderManager().clearDisplay() }
            .doOnNext { editorBundle.safeClearAllSliceCache() }
            .flatMap { display() }
            .flatMap { editorBundle.preRenderNextScreen() }
            .doOnNext { editorBundle.postEvent(ChangeContentPageScaleEvent(contentPageScaleType)) }
            .map(ContentPageScaleResultMapper.mapper)
    }

    /**
     * Because this list is empty, applyPageCropRects finds no rect at any index and falls back to
     * each page's own crop rect.
     */
    fun emptyRectList(): List<RectF> {
        return listOf()
    }

    fun applyGlobalScaleType() {
        GlobalDocSettings.setContentPageScaleType(contentPageScaleType)
    }

    fun resetBoxManagerScale() {
        val workBundle = editorBundle.workBundle
        val boxManager = workBundle.obtainBoxManager()
        // Taken before setData replaces the box data, so the same box can be scrolled back to
        // after the rebuild. If it is null, the viewport's id is used instead.
        val currentBoxInfo = boxManager.copyCurrentOrFirstVisibleBoxInfo()
        boxManager.updateScaleType(GlobalDocSettings.getContentPageScaleTypeCache())
        boxManager.setData(workBundle.virtualPolicy.boxInfoSnapshot())
        val id = currentBoxInfo?.id ?: boxManager.viewport.id
        // The minimum scale is computed for the kept box and then used as the initial scale before
        // scrolling to that box.
        boxManager.updateCurrentMinScale(id)
        boxManager.initScale(boxManager.currentMinScale)
        boxManager.scrollTo(id)
        workBundle.postVirtualDocViewInfo(id)
    }

    fun clearPageCropRects() {
        editorBundle.workBundle.virtualPolicy.getVirtualPageList().forEach {
            it.clearPageDisplayContentCropRect()
        }
    }

    fun applyPageCropRects(pageContentRectList: List<RectF>) {
        // ORIGIN clears every page's crop rect and ignores the list.
        if (contentPageScaleType == ContentPageScaleType.ORIGIN) {
            clearPageCropRects()
            return
        }
        editorBundle.workBundle.virtualPolicy.getVirtualPageList().forEachIndexed { index, page ->
            pageContentRectList.getOrNull(index)?.let {
                page.updatePageContentCropRect(it)
                editorBundle.workBundle.virtualPolicy.updatePage(page)
            } ?: let {
                page.applyCropRectIfExists()
            }
        }
    }
}
