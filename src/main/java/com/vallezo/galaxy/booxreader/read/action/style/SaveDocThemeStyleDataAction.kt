/*
 * Saves a document theme together with the current text style. The layout type is read on the
 * reader scheduler, and the saving then runs on the database scheduler. The save stores the theme,
 * copies its theme info into the open document's metadata, and records the theme type as the last
 * one used for that layout. The observable emits the action itself once saving finishes.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.extension.saveThemeInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import io.reactivex.rxjava3.core.Observable

class SaveDocThemeStyleDataAction(editorBundle: EditorBundle, val docTheme: DocThemeStyleData, val readerTextStyle: ReaderTextStyle)
    : RxBaseAppAction<SaveDocThemeStyleDataAction>(editorBundle) {

    override fun create(): Observable<SaveDocThemeStyleDataAction> {
        // The layout type is resolved before the switch to the database scheduler, so saveDocTheme
        // gets it as a plain argument.
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map { editorBundle.workBundle.getDocLayoutType() }
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .map { saveDocTheme(it) }
    }

    private fun saveDocTheme(docLayoutType: DocLayoutType): SaveDocThemeStyleDataAction {
        val modelProvider = editorBundle.getReaderDBBundle().docThemeStyleProvider
        val metadataProvider = editorBundle.getReaderDBBundle().metadataProvider
        // The theme stores a copy rather than the caller's style instance.
        docTheme.readerTextStyle = readerTextStyle.copy()
        modelProvider.saveMode(docTheme)

        // If no metadata exists for the open document, the theme stays saved, but the metadata and
        // the last-theme setting are left untouched.
        val metadata = metadataProvider.findMetadataById(editorBundle.workBundle.openDocArgs.documentId) ?: return this
        metadata.saveThemeInfo(docTheme)
        metadataProvider.saveMode(metadata)
        ReaderConfigManager.setLastDocumentThemeType(docLayoutType, docTheme.docThemeStyleType)
        return this
    }

}
