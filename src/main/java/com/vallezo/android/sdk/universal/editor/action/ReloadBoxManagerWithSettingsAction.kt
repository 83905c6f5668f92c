/*
 * Asks the core to reload its box manager with the current settings, then calls display, and emits
 * this action. Because the calls are chained with flatMap, display is subscribed only after the
 * reload request emits. If the reload fails, display is never called.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.ReloadBoxManagerWithSettingsRequest
import io.reactivex.rxjava3.core.Observable

class ReloadBoxManagerWithSettingsAction(editorBundle: EditorBundle) :
    RxBaseAppAction<ReloadBoxManagerWithSettingsAction>(editorBundle) {
    override fun create(): Observable<ReloadBoxManagerWithSettingsAction> {
        return Observable.just(this)
            .flatMap { reloadBoxManager() }
            .flatMap { display() }
            .map { this }
    }

    private fun reloadBoxManager(): Observable<ReloadBoxManagerWithSettingsAction> {
        // The request's own result is dropped so that create can chain on this action.
        return submitRequestToCore(ReloadBoxManagerWithSettingsRequest(editorBundle.workBundle))
            .map { this }
    }
}
