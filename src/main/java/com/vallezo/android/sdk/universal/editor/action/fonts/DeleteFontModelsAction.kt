/*
 * Deletes the given font models through the app font provider, with the removal running on the
 * editor's IO sequence scheduler once subscribed; the action itself is emitted afterwards.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable

class DeleteFontModelsAction(var editorBundle: EditorBundle, val list: List<FontModel>)
    : RxBaseAction<DeleteFontModelsAction>() {

    override fun create(): Observable<DeleteFontModelsAction> {
        return Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { removeFontModels() }
    }

    /**
     * Calling this directly, outside create, runs the removal on the caller's thread.
     */
    fun removeFontModels(): DeleteFontModelsAction {
        KSyncBundle.getAppFontProvider().removeList(list)
        return this
    }
}
