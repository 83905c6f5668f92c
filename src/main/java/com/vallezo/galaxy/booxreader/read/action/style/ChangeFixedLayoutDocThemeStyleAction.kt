/*
 * Applies a document theme to a fixed-layout book and redraws it. The chain first records the view
 * size on the main thread and saves the theme through SaveDocThemeStyleDataAction. It then sets
 * the theme on the reader and reloads the box manager on the reader scheduler, using the recorded
 * size. Last, on the main UI scheduler, it clears the slice caches and displays, and it emits this
 * action.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.galaxy.booxreader.read.extension.ReaderPagingModeController

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class ChangeFixedLayoutDocThemeStyleAction(editorBundle: EditorBundle, private val docTheme: DocThemeStyleData) : RxBaseAppAction<ChangeFixedLayoutDocThemeStyleAction>(editorBundle) {

    /**
     * Written by updateViewSize and read by applyDocThemeToReader, so the size step must run
     * first; until then it holds an empty Size().
     */
    private var viewSize: Size = Size()

    override fun create(): Observable<ChangeFixedLayoutDocThemeStyleAction> {
        return Observable.just(this).flatMap {
            updateViewSize()
        }.flatMap {
            saveDocTheme()
        }.observeOn(AndroidSchedulers.mainThread()).observeOn(editorBundle.readerScheduler())
            .flatMap {
            applyDocThemeToReader()
        }.observeOn(mainUIScheduler).doOnNext {
            editorBundle.safeClearAllSliceCache()
        }.flatMap {
            editorBundle.display()
        }.map {
            this
        }
    }

    /**
     * Reads the editor's view size on the main thread and keeps a copy() for the later reload
     * step; the value emitted is Unit, which the chain ignores.
     */
    private fun updateViewSize() = Observable.just(this).observeOn(AndroidSchedulers.mainThread()).map {
        viewSize = editorBundle.viewSize().copy()
    }

    /**
     * Saves the theme's own readerTextStyle, because this action receives no separate text style.
     */
    private fun saveDocTheme() = SaveDocThemeStyleDataAction(editorBundle, docTheme, docTheme.readerTextStyle).build()

    private fun applyDocThemeToReader(): Observable<*> {
        // When no reader resolves, the theme and reload steps are skipped, but the chain still
        // clears caches and displays.
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return Observable.just(this)
        reader.docThemeStyleData = docTheme
        // Uses the size recorded earlier, not the live view size.
        return with(ReaderPagingModeController) { editorBundle.reloadBoxManagerIfNeed(viewSize) }
    }
}
