/*
 * Keeps the content view size in step with the view whenever a FastUpdateContentViewSizeEvent
 * arrives. While the action is subscribed, it is registered for events, and its subscriber method
 * pushes each event into a BehaviorSubject. create maps those events through concatMapIfLast into
 * per-event update chains. Each chain checks that a document is open and that the view size has
 * changed, with the check running on the core scheduler. It then sends an UpdateViewSizeRequest
 * and redisplays the visible boxes on the main thread. Registration must follow subscription and
 * is undone in dispose.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.concatMapIfLast
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.app.FastUpdateContentViewSizeEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.unregister
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.request.CheckViewSizeChangedRequest
import com.vallezo.android.sdk.universal.editor.request.UpdateViewSizeRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FastUpdateContentViewSizeAction(editorBundle: EditorBundle) : RxBaseAppAction<FastUpdateContentViewSizeAction>(editorBundle) {

    /**
     * A BehaviorSubject replays its latest event to a new subscriber, so an event pushed before
     * create's stream subscribes is not lost.
     */
    val viewSizeSubject: BehaviorSubject<FastUpdateContentViewSizeEvent> = BehaviorSubject.create()

    /**
     * Registration waits until the stream is subscribed, so events only reach viewSizeSubject
     * while the stream is active.
     */
    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        editorBundle.register(this)
    }

    override fun dispose() {
        super.dispose()
        editorBundle.unregister(this)
    }

    override fun create(): Observable<FastUpdateContentViewSizeAction> =
        viewSizeSubject.concatMapIfLast {
            createUpdateObservable(it)
        }.map { this }

    /**
     * Returns the executed request so that the caller can read needUpdateViewSize and newSize from
     * it.
     */
    fun checkViewSizeChanged(viewSize: Size): CheckViewSizeChangedRequest {
        val request = CheckViewSizeChangedRequest(editorBundle.workBundle, viewSize)
        request.execute()
        return request
    }

    /**
     * If no document is open or the size check reports no change, the filters drop the item and
     * the chain completes without emitting. Otherwise it ends by emitting the event it was given,
     * and that same event is the fallback item on error.
     */
    fun createUpdateObservable(event: FastUpdateContentViewSizeEvent): Observable<FastUpdateContentViewSizeEvent> =
        Observable.just(this)
            .filter { editorBundle.isDocumentOpen() }
            .map { editorBundle.viewSize() }
            .observeOn(editorBundle.coreScheduler())
            .map { checkViewSizeChanged(it) }
            .filter { it.needUpdateViewSize }
            .map { sendViewSizeUpdate(it) }
            .map { editorBundle.workBundle.visibleBoxList() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { visibleBoxList -> editorBundle.renderManager().displayScrollingBoxList(editorBundle, visibleBoxList) }
            .map { event }.onErrorReturnItemWithLog(event)

    /**
     * The box manager is not recalculated here. Scale is locked for the user whenever the handler
     * manager has scaling disabled.
     */
    fun sendViewSizeUpdate(checkViewSizeChangedRequest: CheckViewSizeChangedRequest) {
        val newSize = checkViewSizeChangedRequest.newSize
        UpdateViewSizeRequest(editorBundle.workBundle).apply {
            size = newSize.copy()
            calculateBoxManager = false
            lockScaleByUser = !editorBundle.uiBundle.handlerManager.isEnabledScale
        }.execute()
    }

    /**
     * Delivered on the main thread; onNext hands the event to the stream built in create.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFastUpdateContentViewSizeEvent(event: FastUpdateContentViewSizeEvent) {
        viewSizeSubject.onNext(event)
    }
}
