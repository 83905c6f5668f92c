/*
 * Prepares a page animation holder in one reactive chain. The chain resizes the bitmap when
 * needed, loads page data, draws the background, renders the new and current pages, and stores
 * whether both renders succeeded. Every helper is built around one shared load context that wraps
 * the editor bundle and the holder, so the success flags it carries are read back here. The chain
 * emits only when the holder's direction is valid and both pages loaded.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.galaxy.booxreader.read.data.PageAnimationHolder

import io.reactivex.rxjava3.core.Observable

class LoadPageAnimationHolderAction(
    editorBundle: EditorBundle,
    pageHolder: PageAnimationHolder
) : RxBaseAppAction<LoadPageAnimationHolderAction>(editorBundle) {

    /**
     * Created first because every helper below takes it; updateLoadPageSuccess reads its two
     * success flags.
     */
    private val loadContext: PageAnimationHolderLoadContext =
        PageAnimationHolderLoadContext(editorBundle, pageHolder)
    private val slicePainter: PageAnimationHolderSlicePainter =
        PageAnimationHolderSlicePainter(loadContext)
    private val bitmapComposer: PageAnimationHolderBitmapComposer =
        PageAnimationHolderBitmapComposer(loadContext, slicePainter)
    private val newPageOverlay: PageAnimationHolderNewPageOverlay =
        PageAnimationHolderNewPageOverlay(loadContext, slicePainter)
    private val pageContentLoader: PageAnimationHolderPageContentLoader =
        PageAnimationHolderPageContentLoader(loadContext, slicePainter, newPageOverlay, this)

    /**
     * observeOn is applied again after initLoadPageData, so drawBackground runs on mainUIScheduler
     * whatever thread the loader emits on. An invalid direction or a failed page ends the chain
     * with no emission, and hideViewIfNeed is skipped.
     */
    override fun create(): Observable<LoadPageAnimationHolderAction> {
        return Observable.just(this)
            .filter { loadContext.pageHolder.isValidDirection() }
            .observeOn(mainUIScheduler)
            .doOnNextIf({ bitmapComposer.bitmapSizeChanged() }) { bitmapComposer.createBitmap() }
            .flatMap { pageContentLoader.initLoadPageData() }
            .observeOn(mainUIScheduler)
            .doOnNext { bitmapComposer.drawBackground() }
            .flatMap { pageContentLoader.renderNewPage() }
            .flatMap { pageContentLoader.renderCurrentPage() }
            .filter { updateLoadPageSuccess() }
            .doOnNext { bitmapComposer.hideViewIfNeed() }
            .map { this }
    }

    /**
     * The result is written to the holder even when false. For example, a current page that loaded
     * and a new page that failed give false, which the filter uses to drop the emission.
     */
    private fun updateLoadPageSuccess() : Boolean {
        loadContext.pageHolder.loadPageSuccess =
            loadContext.loadCurrentPageSuccess && loadContext.loadNewPageSuccess
        return loadContext.pageHolder.loadPageSuccess
    }
}
