/*
 * Loads the stored font models from the app font provider on the editor's IO sequence scheduler
 * and emits them as one list.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable

class LoadFontModelsAction(var editorBundle: EditorBundle) : RxBaseAction<List<FontModel>>() {
    override fun create(): Observable<List<FontModel>> {
        return Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { loadModels() }
    }

    /**
     * Returns the provider's list as it is, with no filtering and no sync against the remote
     * catalogue.
     */
    fun loadModels(): List<FontModel> {
        return KSyncBundle.getAppFontProvider().loadList()
    }
}
