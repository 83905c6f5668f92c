/*
 * Refreshes the editor's view after scrolling stops. The virtual document view info is collected
 * on the core scheduler, then stored, posted as an event and used to display the visible boxes on
 * the main thread. The chain then waits on the pre-render of the next screen and emits this
 * action. It emits nothing until every step has run.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderNextScreen
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.updateVirtualDocViewInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class AfterStopScrollAction(editorBundle: EditorBundle) : RxBaseAppAction<AfterStopScrollAction>(editorBundle) {

    override fun create(): Observable<AfterStopScrollAction> =
        Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { editorBundle.workBundle.collectVirtualDocViewInfo() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { virtualDocViewInfo -> editorBundle.updateVirtualDocViewInfo(virtualDocViewInfo) }
            .doOnNext { virtualDocViewInfo ->
                editorBundle.postEvent(VirtualDocViewInfoEvent(virtualDocViewInfo))
            }.map {
                // This runs on the main thread because of the earlier observeOn. The next flatMap
                // ignores its result, so this step only makes sure the boxes are displayed before
                // the next screen is pre-rendered.
                editorBundle.renderManager().displayBoxListAfterStopScroll(editorBundle, it.visibleBoxInfoList)
            }
            .flatMap { editorBundle.preRenderNextScreen() }
            .map { this }
}
