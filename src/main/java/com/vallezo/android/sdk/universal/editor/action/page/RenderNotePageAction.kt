/*
 * Renders the note page slices that are flagged as rendering, as one Rx pipeline. It moves to the
 * note scheduler and drops slices that are not rendering. It then reflows the first remaining
 * slice and splits its page's shapes into batches. Each batch is prepared on the sub-note
 * scheduler, then the page render request runs and its success and fail slices are collected on
 * the main UI scheduler. Each request is created and added to requestList on the main UI scheduler
 * before it runs on a worker, so setAbort, which disposal also calls, can reach it, and isAbort is
 * checked again just before each execute.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.note.common.data.render.NoteRenderArgs
import com.vallezo.android.sdk.note.common.data.render.NoteSliceRenderInfo
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.RenderNotePageRequest
import com.vallezo.android.sdk.note.request.page.PrepareRenderNotePageRequest
import com.vallezo.android.sdk.note.request.page.SplitNotePageRenderShapesRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.subNoteScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.atomic.AtomicBoolean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class RenderNotePageAction(editorBundle: EditorBundle, var noteRenderArgs: NoteRenderArgs) : RxBaseAppAction<RenderNotePageAction>(editorBundle) {

    /**
     * Built once from the constructor arguments and reused by every render pass; log also writes
     * through it.
     */
    private var renderRequest = RenderNotePageRequest(editorBundle.noteBundle(), noteRenderArgs)
    private val requestList = mutableListOf<RxBaseRequest<*>>()
    /**
     * Both lists are filled on the main UI scheduler from the render request's own success and
     * fail lists.
     */
    var successList: List<SliceInfo> = arrayListOf()
    var failList: List<SliceInfo> = arrayListOf()
    /**
     * Volatile because setAbort may write it from any thread, while the note, sub-note and main UI
     * schedulers read it.
     */
    @Volatile
    var isAbort = false
        private set
    /**
     * Set to true once the pipeline reaches the note scheduler; in this class it is only read for
     * logging.
     */
    val running = AtomicBoolean(false)

    private fun markRunning() {
        running.set(true)
        log("1. running = true, thread = ${Thread.currentThread().name}")
    }

    override fun create(): Observable<RenderNotePageAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { markRunning() }
                .map { filterRenderingSlices() }
                .flatMap { renderSlices(it) }
                .map { this }
                .doOnDispose { abortOnDispose() }
    }

    private fun abortOnDispose() {
        setAbort()
    }

    private fun filterRenderingSlices(): List<NoteSliceRenderInfo> {
        // isAbort is checked for each element, so an abort during filtering drops the remaining
        // slices.
        return noteRenderArgs.sliceRenderInfoList.asSequence().filter { it.noteRenderSlice.isRendering() && !isAbort }.toList()
    }

    private fun reflowPageShapes(info: NoteSliceRenderInfo): Observable<NoteSliceRenderInfo> {
        // The mapper throws away the reflow action and passes the original slice info through, so
        // only the reflow's completion matters downstream.
        return ReflowPageShapeAction(info, editorBundle).build()
                .map(ReflowSliceMapper(info))
    }

    private fun renderShapesAndCollect(): Observable<*> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map { renderRequest }
                .doOnNextIf({ this.isAbort }, { abortRenderRequest(it) })
                .doOnNext { requestList.add(it) }
                .observeOn(editorBundle.noteScheduler())
                .doOnNextIf({ !this.isAbort }, { runRenderShapes(this, it) })
                .observeOn(mainUIScheduler)
                .doOnNext {
                    successList.safeAddAll(it.successList)
                    failList.safeAddAll(it.failList)
                }
    }

    private fun renderSlices(sliceInfoList: List<NoteSliceRenderInfo>): Observable<*> {
        // With no rendering slices, this is emitted directly, so create still emits the action.
        if (sliceInfoList.isNullOrEmpty()) return Observable.just(this)
        return Observable.just(this)
                .flatMap { reflowPageShapes(sliceInfoList.first()) }
                .map { splitRenderShapes(it) }
                .flatMap { renderBatches(it) }
                .flatMap { renderShapesAndCollect() }
    }

    private fun renderBatches(sliceShapes: Pair<NoteSliceRenderInfo, List<List<Shape>>>): Observable<*> {
        // An empty batch list, for example when the page is not found, skips preparation but still
        // emits, so the page render still runs.
        if (sliceShapes.second.isNullOrEmpty()) {
            return Observable.just(this)
        }
        return Observable.fromIterable(sliceShapes.second)
                .flatMap { prepareRenderShapes(sliceShapes.first, it) }
                .takeLastOne()
    }

    private fun prepareRenderShapes(info: NoteSliceRenderInfo, list: List<Shape>): Observable<*> {
        return Observable.just(list)
                .observeOn(mainUIScheduler)
                .map { PrepareRenderNotePageRequest(editorBundle.noteBundle(), info.noteRenderSlice, it) }
                .doOnNextIf({ isAbort }, { abortPrepareRequest(it) })
                .doOnNext { requestList.add(it) }
                .observeOn(editorBundle.subNoteScheduler())
                .doOnNextIf({ !isAbort }, { runPrepareRenderShapes(this, it) })
    }

    private fun splitRenderShapes(info: NoteSliceRenderInfo): Pair<NoteSliceRenderInfo, List<List<Shape>>> {
        val noteRenderSlice = info.noteRenderSlice
        // The page is looked up by the slice's boxInfo.id; if no page is found, an empty batch
        // list is returned.
        val notePage = editorBundle.noteBundle().noteDoc.getNotePage(noteRenderSlice.boxInfo.id)
                ?: return Pair(info, listOf())
        val splitShapeBatch = SplitNotePageRenderShapesRequest(editorBundle.noteBundle(), notePage.shapeList)
        // When aborted, execute is skipped and batchShapeList is returned without being filled by
        // it.
        if (!isAbort) splitShapeBatch.execute()
        return Pair(info, splitShapeBatch.batchShapeList)
    }

    fun setAbort() {
        this.isAbort = true
        // Iterates over copy() of requestList, because the main UI scheduler may be adding
        // requests to it at the same time.
        requestList.copy().forEach { request ->
            request.setAbort()
        }
        log("setAbort, thread = ${Thread.currentThread().name}, requestList = ${requestList.size}, running = ${running.get()}")
    }

    private class ReflowSliceMapper(val info: NoteSliceRenderInfo) : Function<ReflowPageShapeAction, NoteSliceRenderInfo> {
        override fun apply(t: ReflowPageShapeAction): NoteSliceRenderInfo {
            return info
        }

    }

    fun log(msg: String) {
        // Prefixes the message with this class's simple name and sends it through renderRequest's
        // logger.
        renderRequest.log("${this.toSimpleNameString()}: $msg")
    }

    companion object {
        private fun abortPrepareRequest(request: PrepareRenderNotePageRequest) {
            request.setAbort()
        }

        private fun runPrepareRenderShapes(action: RenderNotePageAction, request: PrepareRenderNotePageRequest) {
            action.log("2. prepareRenderShapes execute, thread = ${Thread.currentThread().name}")
            // Runs on a sub-note scheduler thread, one call per shape batch.
            request.execute()
        }

        private fun abortRenderRequest(request: RenderNotePageRequest) {
            request.setAbort()
        }

        private fun runRenderShapes(action: RenderNotePageAction, request: RenderNotePageRequest) {
            action.log("3. renderShapes execute, thread = ${Thread.currentThread().name}")
            // The page render request gets disableThrowException before execute; the prepare
            // requests in runPrepareRenderShapes do not.
            request.disableThrowException()
            request.execute()
        }
    }
}
