/*
 * Removes the given fonts from the app's local font provider by id on the IO sequence scheduler,
 * then emits the action itself.
 */
package com.vallezo.galaxy.booxreader.read.action.font

import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable

class RemoveLocalFontsAction(editorBundle: EditorBundle, val fontInfoList: List<FontInfo>) : RxBaseAppAction<RemoveLocalFontsAction>(editorBundle) {

    override fun create(): Observable<RemoveLocalFontsAction> {
        return Observable.just(this)
            .observeOn(editorBundle.ioSequenceScheduler())
            .doOnNext {
                removeFromProvider()
            }
    }

    /**
     * remove font ids from local font provider.
     */
    fun removeFromProvider() {
        // Fonts with a null id are skipped, and if none has an id an empty list is passed.
        KSyncBundle.getAppLocalFontProvider().removeListByIds(fontInfoList.mapNotNull { it.id })
    }

}
