/*
 * Builds the font model for a document from the fallback font list. create first runs the
 * fallback-list fetch action. Then, on the sequential IO scheduler, it reads the document language
 * and wraps every stored fallback font as a CLOUD_FONT entry inside a ReaderFontModel. The fetched
 * value itself is discarded; only its emission drives the later steps.
 */
package com.vallezo.galaxy.booxreader.read.action.font

import com.vallezo.android.sdk.base.extension.continueOnFail
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.getDocumentLanguage
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.fonts.FetchFallbackFontListAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel
import io.reactivex.rxjava3.core.Observable

class LoadReaderFallbackFontListAction(editorBundle: EditorBundle, private val metadata: Metadata)
    : RxBaseAppAction<ReaderFontModel>(editorBundle) {

    /**
     * buildFontModel fills this list and getResult returns it directly, so it is empty until the
     * chain has emitted, and each emission appends more entries.
     */
    private val fontInfos = mutableListOf<ReaderFontInfo>()

    override fun create(): Observable<ReaderFontModel> {
        return Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .flatMap { fetchFallbackFonts() }
                .map {
                    // The fetched value is dropped here and replaced by the document's language.
                    documentLanguage()
                }
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { buildFontModel(it) }
    }

    fun getResult(): List<ReaderFontInfo> {
        return fontInfos
    }

    private fun documentLanguage(): String {
        return metadata.getDocumentLanguage()
    }

    private fun buildFontModel(language: String): ReaderFontModel {
        // Each stored fallback font becomes one CLOUD_FONT entry, in provider order.
        loadFallbackFonts().forEach {
            fontInfos.add(ReaderFontInfo(DocThemeFontType.CLOUD_FONT, it))
        }
        return ReaderFontModel(language, fontInfos)
    }

    private fun fetchFallbackFonts(): Observable<out Any> {
        return FetchFallbackFontListAction(editorBundle).build().continueOnFail()
    }

    private fun loadFallbackFonts(): List<FontModel> {
        return KSyncBundle.getAppFallbackFontProvider().loadList()
    }
}
