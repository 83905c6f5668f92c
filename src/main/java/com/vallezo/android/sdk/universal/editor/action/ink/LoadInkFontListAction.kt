/*
 * Reads the ink fonts already stored on the device, with no network call. create emits that list
 * once, loaded on the editor's io sequence scheduler. FetchInkFontListAction fills the same
 * provider from the cloud through syncInkFontList.
 */
package com.vallezo.android.sdk.universal.editor.action.ink

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable

class LoadInkFontListAction(var editorBundle: EditorBundle) : RxBaseAction<List<FontModel>>() {

    override fun create(): Observable<List<FontModel>> {
        return Observable.just(this)
            .observeOn(editorBundle.ioSequenceScheduler())
            .map { loadLocalInkFonts() }
    }

    /**
     * Runs on whatever thread calls it; create moves it onto the io sequence scheduler.
     */
    fun loadLocalInkFonts(): List<FontModel> {
        return KSyncBundle.getUserInkFontProvider().loadAllInkFontList()
    }
}
