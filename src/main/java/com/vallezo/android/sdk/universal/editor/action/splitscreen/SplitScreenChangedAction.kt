/*
 * Emits this action, but first, when page multi-screen is enabled, submits a request to the core
 * to reload the box manager with the work bundle's settings. Otherwise it emits right away.
 */
package com.vallezo.android.sdk.universal.editor.action.splitscreen

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledPageMultiScreen
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.ReloadBoxManagerWithSettingsRequest

import io.reactivex.rxjava3.core.Observable

class SplitScreenChangedAction(editorBundle: EditorBundle) : RxBaseAppAction<SplitScreenChangedAction>(editorBundle) {

    /**
     * flatMap waits for the reload observable to emit, and map turns its value back into this
     * action.
     */
    override fun create(): Observable<SplitScreenChangedAction> {
        return Observable.just(this)
                .flatMap { reloadBoxManagerIfMultiScreenEnabled() }
                .map { this }
    }

    fun reloadBoxManagerIfMultiScreenEnabled(): Observable<SplitScreenChangedAction> {
        // With multi-screen disabled, no request is sent to the core.
        if (!editorBundle.isEnabledPageMultiScreen()) {
            return Observable.just(this)
        }
        return submitRequestToCore(ReloadBoxManagerWithSettingsRequest(editorBundle.workBundle))
                .map { this }
    }
}
