/*
 * Turns a tap into a document link and reacts to it, as one Rx chain started from create(). The
 * steps run in order: find the visible box under the touch, fetch that box's virtual page to learn
 * its content path, ask the reader which link lies under the touch, then post an event chosen by
 * the link type. Each step stores its result in a private field that later steps read, so the
 * order in create() matters. When a field stays null, the later steps pass the action through
 * unchanged.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.HitTestDocLinkArgs
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.request.HitTestDocLinkRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.events.app.GotoLinkPositionEvent
import com.vallezo.android.sdk.universal.editor.events.reader.DispatchExternalLinkClickEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ShowLinkEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.ObtainVirtualPageRequest
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class HitTestDocLinkAction(editorBundle: EditorBundle, val touchPoint: TouchPoint) :
    RxBaseAppAction<HitTestDocLinkAction>(editorBundle) {
    /**
     * Starts false and becomes true only in the branches that post a navigation, external-click or
     * show-link event; the warning branch and unlisted types leave it false.
     */
    var success = false
    private var box: BoxInfo? = null
    private var virtualPage: VirtualPage? = null
    private var contentPath: String? = null
    private var linkSelection: ReaderSelection? = null

    override fun create(): Observable<HitTestDocLinkAction> {
        // Because these are flatMaps, a hit test that emits no box ends the chain without an item,
        // and each emitted box runs the remaining steps once.
        return Observable.just(this)
            .flatMap { hitTestBox() }
            .flatMap { obtainPage() }
            .flatMap { hitTestDocLink() }
            .flatMap { dispatchLinkEvent() }
    }

    private fun dispatchLinkEvent(): Observable<HitTestDocLinkAction> = run {
        // Without a link selection or a content path there is nothing to dispatch, so the action
        // is emitted unchanged with success still false.
        val link = linkSelection ?: return Observable.just(this)
        val contentPath = contentPath ?: return Observable.just(this)
        // Branch on the link type reported by the reader
        when (link.linkType()) {
            0, 3 -> {
                // Navigation uses only the start of the link's target range, and only when that
                // position is valid; an invalid position emits the action without posting
                // anything.
                Observable.just(link.selectionRange().startPosition)
                    .doOnNextIf({ it.isValid }) { navigateToLink(this, contentPath, it) }
                    .map { this }
            }
            5 ->
                Observable.just(this)
                    .doOnNext {
                        editorBundle.postEvent(DispatchExternalLinkClickEvent(link, touchPoint))
                        success = true
                    }
            1, 2, 6 ->
                Observable.just(this)
                    .doOnNext {
                        editorBundle.postEvent(ShowLinkEvent(link, touchPoint))
                        success = true
                    }
            4 ->
                Observable.just(this)
                    .doOnNext {
                        // This branch only logs and does not set success.
                        Debug.w(javaClass, "load link fail, position is not loaded.")
                    }
            else -> Observable.just(this)
        }
    }

    private fun navigateToLink(action: HitTestDocLinkAction,
                               contentPath: String,
                               position: ReaderPosition) {
        action.editorBundle.postEvent(GotoLinkPositionEvent(position, contentPath))
        action.success = true
    }

    private fun hitTestDocLink(): Observable<HitTestDocLinkAction> {
        // Works on a copy, so the transform below leaves unchanged the touch point that
        // dispatchLinkEvent later passes into its events.
        val touchPoint = touchPoint.copy()
        // The touch is mapped by the matrix derived from the box's content info before it is sent
        // to the reader.
        val matrix = box?.contentInfo?.let { it.noteNormalizeMatrix() }
        touchPoint.applyMatrix(matrix)
        val box = this.box ?: return Observable.just(this)
        val contentPath = this.contentPath ?: return Observable.just(this)
        val request = HitTestDocLinkRequest(editorBundle.readerBundle(),
                HitTestDocLinkArgs(touchPoint, box, contentPath))
        return submitRequestToReader(request)
            .doOnNext { linkSelection = request.linkTargetSelection }
            .map { this }
    }

    private fun hitTestBox(): Observable<BoxInfo> {
        return hitTestVisibleBoxObservable(touchPoint)
                .doOnNext { box = it }
    }

    private fun obtainPage(): Observable<HitTestDocLinkAction> {
        val request = ObtainVirtualPageRequest(editorBundle.workBundle, box ?: return Observable.just(this))
        return submitRequestToCore(request)
                .doOnNext {
                    virtualPage = request.virtualPage
                    // If the page or its config is null, contentPath stays null and the hit-test
                    // and dispatch steps become no-ops.
                    contentPath = virtualPage?.config?.contentPath
                }
                .map { this }
    }
}
