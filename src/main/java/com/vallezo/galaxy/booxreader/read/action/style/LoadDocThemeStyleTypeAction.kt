/*
 * Emits the theme style type saved in the open document's metadata row, looked up by the document
 * id from openDocArgs on the DB scheduler. A missing row or a missing stored type falls back to
 * the default for docLayoutType. When the caller omits docLayoutType, that default is the
 * TEXT_REFLOW one.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleUtils
import com.vallezo.android.sdk.reader.extension.getDocThemeStyleType
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import io.reactivex.rxjava3.core.Observable

class LoadDocThemeStyleTypeAction(
    editorBundle: EditorBundle,
    private val docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW
) : RxBaseAppAction<DocThemeStyleType>(editorBundle) {

    override fun create(): Observable<DocThemeStyleType> {
        return Observable.just(this)
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .map { it.loadThemeType() }
    }

    /**
     * The type is read from the database each time, not from a Metadata instance held elsewhere,
     * so it reflects only what has been saved.
     */
    private fun loadThemeType(): DocThemeStyleType {
        val metadata = editorBundle.getReaderDBBundle().metadataProvider
            .findMetadataById(editorBundle.workBundle.openDocArgs.documentId)
        return metadata?.getDocThemeStyleType() ?: DocThemeStyleUtils.defaultDocThemeStyleType(docLayoutType)
    }
}
