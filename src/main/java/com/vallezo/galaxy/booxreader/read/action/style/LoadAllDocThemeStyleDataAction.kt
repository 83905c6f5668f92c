/*
 * Builds the model behind theme selection: every displayable theme style for the current layout,
 * the current document's style picked out of that list, and the document language. create reads
 * the layout type on the reader scheduler and stores it in the docLayoutType field.
 * LoadDocThemeStyleTypeAction then receives that value, and buildModel reads the same field later
 * on the DB scheduler. So the doOnNext step must run before flatMap, or both would see
 * TEXT_REFLOW.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.getDocumentLanguage
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory
import io.reactivex.rxjava3.core.Observable

class LoadAllDocThemeStyleDataAction(
    editorBundle: EditorBundle,
    private val metadata: Metadata
) : RxBaseAppAction<DocThemeStyleModel>(editorBundle) {
    /**
     * TEXT_REFLOW holds only until create overwrites it with the editor's actual layout type.
     */
    var docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW

    override fun create(): Observable<DocThemeStyleModel> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .doOnNext { it.docLayoutType = it.editorBundle.workBundle.getDocLayoutType() }
            .flatMap { it.loadDocThemeStyleTypes() }
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .map { buildModel(it) }
            .map { withDocLanguage(it) }
    }

    private fun buildModel(styleType: DocThemeStyleType): DocThemeStyleModel {
        val loadDocThemeStyleDataAction = editorBundle.getReaderDBBundle()
            .docThemeStyleProvider
            .loadAllDisplayDocThemeStyleData(docLayoutType)

        // 列表为空时不设置当前主题数据
        if (loadDocThemeStyleDataAction.isEmpty()) {
            // With no displayable styles, currentDocStyle is left at the model's own default
            // instead of being searched for.
            return DocThemeStyleModel(docStyleList = loadDocThemeStyleDataAction)
        }

        // findThemeStyleData is an extension from DocThemeStyleDataFactory, brought into scope by
        // with, that matches the list against styleType.
        val currentData = with(DocThemeStyleDataFactory) { loadDocThemeStyleDataAction.findThemeStyleData(styleType) }
        return DocThemeStyleModel(
            currentDocStyle = currentData,
            docStyleList = loadDocThemeStyleDataAction
        )
    }

    private fun loadDocThemeStyleTypes(): Observable<DocThemeStyleType> {
        return LoadDocThemeStyleTypeAction(editorBundle, docLayoutType).build()
    }

    private fun withDocLanguage(model: DocThemeStyleModel): DocThemeStyleModel {
        // The model is changed in place and the same instance is passed on.
        model.docLanguage = metadata.getDocumentLanguage()
        return model
    }
}
