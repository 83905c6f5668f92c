/*
 * Coordinates leaving excerpt edit with a delayed drag. Once the save observable emits saved
 * shapes, a long-press drag action starts for the first shape. Entering the drag quits editing,
 * and a drag that ends without starting reopens the edit. The dragCancelled flag is shared by both
 * subscriptions and decides which path runs. isDragging reports whether either subscription is
 * still live.
 */
package com.vallezo.android.sdk.universal.editor.helper

import com.vallezo.android.sdk.base.extension.isDisposed
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.excerpt.StartExcerptDragAndDropAction
import com.vallezo.android.sdk.universal.editor.action.handler.BaseExcerptShapeHandlerAction
import com.vallezo.android.sdk.universal.editor.data.BaseExcerptEditContext
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 延迟退出编辑且开始拖拽的处理.
 */
class ExcerptDelayDragCaptureHelper(val editorBundle: EditorBundle, val excerptAction: BaseExcerptShapeHandlerAction) {

    var saveDisposable: Disposable? = null
    var dragDisposable: Disposable? = null

    /**
     * Set true both when the drag is entered and when cancelDelayDrag runs; while it is false, the
     * end of the drag reopens editing and a save result starts a drag.
     */
    var dragCancelled = false

    private fun onDelayDragComplete() {
        excerptAction.quitEdit(false)
    }

    private fun onDelayDragFinished(editContext: BaseExcerptEditContext) {
        if (!dragCancelled) {
            // 未成功拖拽时打开编辑.
            launchExcerptEdit(editContext)
        }
    }

    fun startDragAndDrop(editContext: BaseExcerptEditContext, shape: Shape) {
        // The long-press duration resource sets the drag delay; doFinally runs after completion,
        // error or disposal.
        dragDisposable = StartExcerptDragAndDropAction(editorBundle, shape, ResManager.getLong(R.integer.excerpt_edit_long_press_start_drag_duration)).build()
                .doOnNext {
                    // 进入拖拽时退出编辑.
                    dragCancelled = true
                }.doOnComplete {
                    onDelayDragComplete()
                }.doFinally {
                    onDelayDragFinished(editContext)
                }
                .subscribe()
    }

    fun cancelDelayDrag() {
        val safe = dragDisposable
        safe?.dispose()
        dragCancelled = true
    }

    fun launchExcerptEdit(editContext: BaseExcerptEditContext) {
        excerptAction.startExcerptEdit(StartExcerptEditArgs(
                editContext.virtualBoxInfo,
                editContext.ensureTransformShape(),
                editContext.excerptCollectionList,
                editContext.noteModelList
                ))
    }

    fun isDragging(): Boolean {
        return !isDisposed(dragDisposable) || !isDisposed(saveDisposable)
    }

    fun startDelayDrag(editContext: BaseExcerptEditContext, saveObservable: Observable<List<Shape>>) {
        // Any pending drag is disposed first, which also sets dragCancelled; the flag is reset
        // below only if no save is in progress.
        cancelDelayDrag()
        // While a save is still running, its subscription is kept and this request is dropped.
        if (!isDisposed(saveDisposable)) {
            return
        }
        dragCancelled = false
        saveDisposable = saveObservable.filter { it.isNotEmpty() }
                .doOnNext {
                    // Empty results are filtered out and do nothing. Otherwise a drag starts on
                    // the first shape, unless it was cancelled in the meantime, in which case
                    // editing reopens.
                    if (!dragCancelled) {
                        // 延迟退出编辑且拖拽.
                        startDragAndDrop(editContext, it.first())
                    } else {
                        launchExcerptEdit(editContext)
                    }
                }.subscribe()
    }
}
