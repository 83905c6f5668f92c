/*
 * Builds the ordered list of font choices for a document. The list holds local font files that
 * still exist, then default and system entries, then cloud fonts. create runs the font-list fetch
 * action first, then reads the document language and calls buildFontModel on the sequential IO
 * scheduler. buildFontModel also deletes stored local fonts whose files are gone. Entries
 * accumulate in fontInfos, which getResult hands out directly.
 */
package com.vallezo.galaxy.booxreader.read.action.font

import com.vallezo.android.sdk.base.extension.continueOnFail
import com.vallezo.android.sdk.base.extension.joinString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.getDocumentLanguage
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.LocalFontModel
import com.vallezo.android.sdk.replicator.note.db.model.LocalFontModelExt
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.fonts.FetchFontListAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel
import io.reactivex.rxjava3.core.Observable

class LoadReaderFontListAction(editorBundle: EditorBundle, private val metadata: Metadata)
    : RxBaseAppAction<ReaderFontModel>(editorBundle) {

    /**
     * This list is appended to by buildFontModel and returned as-is by getResult, so it is empty
     * until the chain emits.
     */
    private val fontInfos = mutableListOf<ReaderFontInfo>()

    override fun create(): Observable<ReaderFontModel> {
        return Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .flatMap { fetchFonts() }
                .map {
                    // The fetched value is discarded; only the document language moves on.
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
        // Both stored lists are read before any missing local fonts are removed from the store.
        val allCloudFonts = loadCloudFonts()
        val allLocalFonts = loadLocalFonts()
        val notExistLocalFonts = mutableListOf<LocalFontModel>()
        // local fonts
        allLocalFonts.forEach {
            // A local font whose file no longer exists is collected for removal and left out of
            // the result.
            if (!FileUtils.fileExist(it.fontPath)) {
                notExistLocalFonts.add(it)
                return@forEach
            }
            val fontInfo = with(LocalFontModelExt) { it.toFontInfo() }
            fontInfos.add(ReaderFontInfo(DocThemeFontType.LOCAL_FONT, null, fontInfo))
        }
        // remove not exist local fonts
        removeNotExistLocalFonts(notExistLocalFonts)
        // The DEFAULT entry with its last argument set to true is added only if at least one local
        // font was added. With two stored local fonts, one of them missing, the list becomes: the
        // existing local font, this flagged DEFAULT, DEFAULT, SYSTEM, then the cloud fonts. With
        // no local fonts it starts at DEFAULT.
        if (fontInfos.isNotEmpty()) {
            fontInfos.add(ReaderFontInfo(DocThemeFontType.DEFAULT, null, null, true))
        }
        // default and system font
        fontInfos.add(ReaderFontInfo(DocThemeFontType.DEFAULT))
        fontInfos.add(ReaderFontInfo(DocThemeFontType.SYSTEM))
        // cloud fonts
        allCloudFonts.forEach {
            fontInfos.add(ReaderFontInfo(DocThemeFontType.CLOUD_FONT, it))
        }
        return ReaderFontModel(language, fontInfos)
    }

    private fun fetchFonts(): Observable<out Any> {
        return FetchFontListAction(editorBundle).build().continueOnFail()
    }

    private fun loadCloudFonts(): List<FontModel> {
        return KSyncBundle.getAppFontProvider().loadList()
    }

    private fun loadLocalFonts(): List<LocalFontModel> {
        return KSyncBundle.getAppLocalFontProvider().loadList()
    }

    private fun removeNotExistLocalFonts(notExistList: List<LocalFontModel>) {
        // Stale entries are removed in one provider call and their paths logged together; an empty
        // list triggers neither.
        if (notExistList.isNotEmpty()) {
            KSyncBundle.getAppLocalFontProvider().removeList(notExistList)
            notExistList.joinString { it.fontPath }.apply {
                Debug.e(LoadReaderFontListAction::class.java, "remove not exist local font: $this")
            }
        }
    }
}
