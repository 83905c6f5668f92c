/*
 * Refreshes the global clipboard data off the main thread: create() emits this action, switches to
 * the RxJava io scheduler, then calls GlobalBundle.updateClipDataIfChanges(). Subscribers
 * therefore receive the action only after that call returns.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateClipboardDataAction : RxBaseAction<UpdateClipboardDataAction>() {

    override fun create(): Observable<UpdateClipboardDataAction> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .doOnNext(ClipboardUpdateConsumer)
    }

    private object ClipboardUpdateConsumer : Consumer<UpdateClipboardDataAction> {
        override fun accept(t: UpdateClipboardDataAction) {
            GlobalBundle.updateClipDataIfChanges()
        }
    }
}
