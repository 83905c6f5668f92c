/*
 * Resolves the content box currently visible in the editor into a reader position. The content id
 * is read on mainUIScheduler and then passed to the reader scheduler, which resolves it through
 * the reader's navigator. When no content id or reader is available, ReaderPositionImpl.dummy is
 * emitted instead of an error.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.core.Observable

class LoadCurrentPagePositionAction(editorBundle: EditorBundle): RxBaseAppAction<ReaderPosition>(editorBundle) {

    override fun create(): Observable<ReaderPosition> {
        return Observable.just(this).observeOn(mainUIScheduler).map {
            loadCurrentContentId()
        }.observeOn(editorBundle.readerScheduler()).map {
            loadPosition(it)
        }
    }

    private fun loadCurrentContentId() : String {
        // A missing contentInfo or id becomes an empty string, which loadPosition treats as "no
        // position".
        return editorBundle.currentVisibleBoxInfo().contentInfo?.id ?: ""
    }

    private fun loadPosition(positionString: String): ReaderPosition {
        if (positionString.isEmpty()) {
            // An empty id returns the dummy position without opening a reader.
            return ReaderPositionImpl.dummy
        }
        // A null reader, null navigator or null lookup result all fall back to the same dummy
        // position.
        return editorBundle.workBundle.ensureReaderByPath()?.navigator?.positionByPositionString(positionString)
                ?: ReaderPositionImpl.dummy
    }

}
