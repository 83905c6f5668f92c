/*
 * Removes one font path from the CN and EN font info of every stored document style and of the
 * current document style. For each style that loses the font, it resets the default theme font and
 * rebuilds the body-tag font mapping from the style's font faces for the document language.
 * Changed stored styles are saved on the database scheduler without waiting for the save. The
 * current style is only updated in memory. create() emits true only when the current style
 * changed; otherwise it completes empty.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.extension.setBodyTagFontMapping
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory

import io.reactivex.rxjava3.core.Observable

class RemoveDocThemeStyleFont(
    val editorBundle: EditorBundle,
    val docModel: DocThemeStyleModel,
    val fontPath: String
) : RxBaseAction<Boolean>() {
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .map { removeFontFromStyles() }
            .filter { it }
    }

    /**
     * Must run on the main UI scheduler, as create() arranges, because it changes the same style
     * objects the reader uses. The returned flag covers only the current style. A change limited
     * to the stored list still returns false, although those styles are saved.
     */
    fun removeFontFromStyles(): Boolean {
        val changedList = mutableListOf<DocThemeStyleData>()
        docModel.docStyleList.forEach {
            val changeCN = it.docThemeFontInfoCN.removeFont(fontPath)
            if (changeCN || it.docThemeFontInfoEN.removeFont(fontPath)) {
                DocThemeStyleDataFactory.resetDefaultThemeFont(it)
                //重新设置文档中BodyTag的映射字体
                val fontFaceList = DocThemeStyleExtension.getFontFaceList(it, docModel.docLanguage)
                it.readerTextStyle.setBodyTagFontMapping(fontFaceList.toList())
                changedList.add(it)
            }
        }
        val doc = docModel.currentDocStyle
        val changeCN = doc.docThemeFontInfoCN.removeFont(fontPath)
        var changed = false
        if (changeCN || doc.docThemeFontInfoEN.removeFont(fontPath)) {
            changed = true
            DocThemeStyleDataFactory.resetDefaultThemeFont(doc)
            val fontFaceList = DocThemeStyleExtension.getFontFaceList(doc, docModel.docLanguage)
            doc.readerTextStyle.setBodyTagFontMapping(fontFaceList.toList())
        }
        if (changedList.isNotEmpty()) {
            // Nothing is saved when no stored style changed.
            persistStylesAsync(changedList)
        }
        return changed
    }

    /**
     * Writes every changed style in one saveModeList call and can throw CouchbaseLiteException.
     */
    @Throws(CouchbaseLiteException::class)
    fun persistStyles(changedList: List<DocThemeStyleData>) {
        editorBundle.getReaderDBBundle().docThemeStyleProvider.saveModeList(changedList)
    }

    /**
     * The save is not awaited, so removeFontFromStyles returns before it runs. Nothing in this
     * class observes the save's outcome.
     */
    fun persistStylesAsync(changedList: List<DocThemeStyleData>) {
        Observable.just(editorBundle)
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .doOnNext { persistStyles(changedList) }
            .subscribeWithDefault()
    }
}
