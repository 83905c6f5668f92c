/*
 * Extension functions that display and pre-render editor boxes, each returned as an RxJava
 * Observable. Display loads the visible box list, passes it through CheckPagesCropRectAction, then
 * hands the result to the render manager. Pre-rendering picks boxes next to the viewport on the
 * core scheduler, runs the same crop check, and switches to the Android main thread before calling
 * the render manager. The snapshot path makes a viewport-sized bitmap on the core scheduler and
 * draws into it on the main thread.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.CheckPagesCropRectAction
import com.vallezo.android.sdk.universal.editor.data.EditorAnimatorContext
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewportRect

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

fun EditorBundle.display(): Observable<*> {
    val b = this
    // Each loaded list is replaced by whatever the crop check emits, and that value, not the raw
    // list, reaches displayBoxList.
    return b.loadVisibleBoxList().flatMap {
        CheckPagesCropRectAction(b, it).build()
    }.map {
        b.renderManager().displayBoxList(b, it)
    }
}

fun RxBaseAppAction<*>.display(): Observable<*> {
    return editorBundle.display()
}

/**
 * Scrolling down or to the next screen takes the next viewport's boxes, and scrolling up or to the
 * previous screen takes the previous viewport's boxes. Any other fling type gives an empty list,
 * so preRender renders nothing extra.
 */
fun BoxManager.collectPreRenderBoxList(flingActionType: RxScrollerArgs.FlingActionType): List<BoxInfo> {
    return when (flingActionType) {
        RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_TO_BOTTOM, RxScrollerArgs.FlingActionType.NEXT_SCREEN -> {
            collectNextViewportVisibleBoxList()
        }
        RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_TO_TOP, RxScrollerArgs.FlingActionType.PREV_SCREEN -> {
            collectPrevViewportVisibleBoxList()
        }
        else -> emptyList()
    }
}

// Nearest box on each side of the viewport that is not currently visible.
fun BoxManager.collectPrevAndNextPage(): List<BoxInfo> {
    // Ids of boxes on screen now, used to skip neighbour boxes that overlap the current viewport.
    val titleBoxId = visibleBoxes().toBoxIdSet()
    val prevVisibleBoxList = collectPrevViewportVisibleBoxList()
    val nextVisibleBoxList = collectNextViewportVisibleBoxList()
    val preLoadList: MutableList<BoxInfo> = arrayListOf()
    // lastOrNull reads from the end of the previous list and firstOrNull from the start of the
    // next list. Each side adds at most one box, so the result holds zero to two entries.
    prevVisibleBoxList.lastOrNull { !titleBoxId.contains(it.id) }?.let { preLoadList.add(it) }
    nextVisibleBoxList.firstOrNull { !titleBoxId.contains(it.id) }?.let { preLoadList.add(it) }
    return preLoadList
}

fun EditorBundle.createSnapshot(): Observable<SafeBitmap> {
    val b = this
    return Observable.just(b).observeOn(b.coreScheduler())
            .map { SafeBitmap.create(BitmapUtils.createBitmapOrNull(b.viewportRect())) }
            .observeOn(AndroidSchedulers.mainThread()).doOnNext { safeBitmap ->
                val bitmap = safeBitmap.bitmap
                // Drawing happens only when isValid holds; otherwise the SafeBitmap is still
                // emitted, just not drawn into.
                if (bitmap.isValid) {
                    b.renderManager().draw(bitmap!!)
                }
            }
}

fun EditorBundle.displayAfterRefreshFullScreen(): Observable<*> {
    val b = this
    return b.loadVisibleBoxList().map {
        b.renderManager().displayBoxListAfterRefreshFullScreen(b, it)
    }
}

fun RxBaseAppAction<*>.displayWithBoxAnimation(context: EditorAnimatorContext): Observable<*> {
    // The context is updated with each emitted value before the animation runs in doOnNext, so the
    // animation reads the updated state.
    return editorBundle.createCoreObservable {
        context.updateCurrent(it)
    }.doOnNext {
        editorBundle.renderManager().displayBoxListAnimation(editorBundle, context)
    }
}

fun EditorBundle.preRender(flingActionType: RxScrollerArgs.FlingActionType): Observable<*> {
    val editorBundle = this
    // With no box manager, the bundle is emitted unchanged so subscribers still get one item.
    val boxManager: BoxManager = editorBundle.workBundle.boxManager ?: return Observable.just(editorBundle)
    // Box collection runs on the core scheduler; preRenderBoxList is called only after the switch
    // back to the main thread.
    return Observable.just(editorBundle).observeOn(editorBundle.coreScheduler())
            .map { boxManager.collectPreRenderBoxList(flingActionType) }
            .flatMap { CheckPagesCropRectAction(editorBundle, it, true, flingActionType).build() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { editorBundle.renderManager().preRenderBoxList(editorBundle, it) }
}

fun EditorBundle.preRenderNextScreen(): Observable<*> {
    return preRender(RxScrollerArgs.FlingActionType.NEXT_SCREEN)
}

fun EditorBundle.preRenderPrevAndNextPage(): Observable<*> {
    val editorBundle = this
    val boxManager: BoxManager = editorBundle.workBundle.boxManager ?: return Observable.just(editorBundle)
    // The crop check's output is discarded: the neighbours are collected again afterwards, so
    // rendering uses the lists as they stand after the check.
    return Observable.just(editorBundle).observeOn(editorBundle.coreScheduler())
            .map { boxManager.collectPrevAndNextPage() }
            .flatMap { CheckPagesCropRectAction(editorBundle, it, true).build() }
            .observeOn(editorBundle.coreScheduler())
            .map { boxManager.collectPrevAndNextPage() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { editorBundle.renderManager().preRenderBoxList(editorBundle, it) }
}

fun EditorBundle.preRenderPrevScreen(): Observable<*> {
    return preRender(RxScrollerArgs.FlingActionType.PREV_SCREEN)
}
