/*
 * Opens a document in the reader by running a fixed Rx chain: it applies the view size on the
 * reader scheduler, records the last access, initializes the document language, then loads the
 * theme style list and picks this document's style. On the reader scheduler it stores and applies
 * that style, resolves the starting position from the saved position string, paginates when the
 * renderer cannot scale, and posts a pagination event. The uniqueKey field carries state from
 * position resolution to that final event, so resolution must run before the event is posted.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.db.action.UpdateMetadataLastAccessAction
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.currentPagePositionV3
import com.vallezo.android.sdk.reader.extension.documentLanguage
import com.vallezo.android.sdk.reader.extension.isDummy
import com.vallezo.android.sdk.reader.extension.setBodyTagFontMapping
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.request.InitReaderViewSizeRequest
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.chapter.PaginateAndUpdateVirtualPageAction
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.postPaginationEvent
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.action.style.InitDocThemeStyleAction
import com.vallezo.galaxy.booxreader.read.action.style.LoadThemeStyleListAction
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.extension.ReaderPagingModeController
import com.vallezo.galaxy.booxreader.read.extension.updateApplyRevertColor
import com.vallezo.galaxy.booxreader.read.extension.updateTextColorAndBackgroundType
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory

import io.reactivex.rxjava3.core.Observable

class InitReaderDocAction(private val metadata: Metadata, editorBundle: EditorBundle) : RxBaseAppAction<InitReaderDocAction>(editorBundle) {

    /**
     * Set only by resolveReaderPosition and read when the pagination event is posted; it stays
     * null when there is no reader or the reader has no pagination.
     */
    private var uniqueKey: String? = null

    /**
     * Taken with copy() when the action is constructed and passed to reloadBoxManagerIfNeed, while
     * applyViewSize reads openDocArgs.viewSize directly.
     */
    private val viewSize = this.openDocArgs.viewSize.copy()

    override fun create(): Observable<InitReaderDocAction> {
        // Each flatMap waits for the previous step; the values from updateLastAccess and
        // initDocLanguage are dropped, and only the DocThemeStyleData from loadThemeStyles reaches
        // setReaderThemeStyle and applyThemeStyle. The first observeOn makes the reader's style
        // fields change on the reader scheduler wherever the theme actions emitted, and the second
        // keeps the event post on that scheduler after pagination.
        return Observable.just(this)
                .flatMap { applyViewSizeOnReader() }
                .flatMap { updateLastAccess() }
                .flatMap { initDocLanguage() }
                .flatMap { loadThemeStyles() }
                .observeOn(editorBundle.readerScheduler())
                .doOnNext { setReaderThemeStyle(it) }
                .flatMap { applyThemeStyle(it) }
                .map { resolveReaderPosition() }
                .flatMap { paginateIfNeeded(it) }
                .observeOn(editorBundle.readerScheduler())
                .doOnNext { editorBundle.postPaginationEvent(uniqueKey) }
                .map { this }
    }

    private val openDocArgs: OpenDocArgs
        get() = workBundle.openDocArgs

    private val workBundle: WorkBundle
        get() = editorBundle.workBundle

    /**
     * Whatever this emits is ignored, because the next map calls resolveReaderPosition with no
     * argument; it only delays the chain until the style is applied and any reload finishes.
     */
    private fun applyThemeStyle(docThemeStyleData: DocThemeStyleData): Observable<*> {
        workBundle.ensureReaderByPath()?.let { reader ->
            reader.textStyleManager?.let { textStyleManager ->
                val readerTextStyle = docThemeStyleData.readerTextStyle
                val language = metadata.documentLanguage
                with(DocThemeStyleExtension) {
                    // Font faces are picked by the document language from metadata, and the skin
                    // theme set here is global through ThemeUtils rather than held on this reader.
                    readerTextStyle.setBodyTagFontMapping(docThemeStyleData.getFontFaceList(language).toList())
                    ThemeUtils.setTheme(docThemeStyleData.skinThemeType())
                }
                readerTextStyle.updateTextColorAndBackgroundType()
                textStyleManager.setStyle(readerTextStyle)
                applyReadingDirection(reader)
                // Returning here skips the fallback below, so Observable.just(this) is emitted
                // only when the reader or its text style manager is null.
                return with(ReaderPagingModeController) { editorBundle.reloadBoxManagerIfNeed(viewSize) }
            }
        }
        return Observable.just(this)
    }

    /**
     * A PageException thrown here, inside the chain's map, ends the whole chain with an error
     * before pagination or the event.
     */
    @Throws(PageException::class)
    private fun resolveReaderPosition(): ReaderPosition {
        // With no reader the chain continues with a dummy position and uniqueKey stays null.
        val reader = workBundle.ensureReaderByPath() ?: return ReaderPositionImpl.getDummy()
        val navigator = reader.navigator
        val position = navigator.positionByPositionString(metadata.currentPagePositionV3)
        // Fall back to the document's initial position when no saved position resolves
        if (position.isDummy) {
            val initPosition = reader.navigator.initPosition
            // The key is computed from the position actually returned, so the posted event matches
            // the page that gets shown.
            uniqueKey = reader.pagination?.getUniqueKey(initPosition)
            return initPosition
        }
        uniqueKey = reader.pagination?.getUniqueKey(position)
        return position
    }

    private fun initDocLanguage(): Observable<*> {
        return InitDocLanguageAction(metadata, editorBundle).build()
    }

    private fun initDocThemeStyle(docThemeStyleList: List<DocThemeStyleData>): Observable<DocThemeStyleData> {
        return InitDocThemeStyleAction(editorBundle, metadata)
                .build()
                .map { with(DocThemeStyleDataFactory) { docThemeStyleList.findThemeStyleData(it) } }
    }

    private fun applyReadingDirection(reader: Reader) {
        editorBundle.displayBundle.readerViewInfo.direction = reader.document.readerPageProgressDirection
    }

    private fun applyViewSize(): InitReaderDocAction {
        // The size request runs even when there is no reader; the reader's own size is updated
        // only if one exists.
        InitReaderViewSizeRequest(editorBundle.readerBundle(), this.openDocArgs.viewSize).execute()
        workBundle.ensureReaderByPath()?.updateViewSize(openDocArgs.viewSize) ?: return this
        return this
    }

    private fun applyViewSizeOnReader(): Observable<InitReaderDocAction> {
        // Wrapping the call moves applyViewSize onto the reader scheduler before any other step
        // runs.
        return Observable.just(this)
                .observeOn(editorBundle.readerScheduler())
                .map { applyViewSize() }
    }

    private fun loadThemeStyles(): Observable<DocThemeStyleData> {
        return Observable.just(this)
                .flatMap { LoadThemeStyleListAction(editorBundle).build() }
                .flatMap { initDocThemeStyle(it) }
    }

    private fun paginateIfNeeded(readerPosition: ReaderPosition): Observable<ReaderPosition> {
        val reader = workBundle.ensureReaderByPath()
        // Pagination runs only when a reader exists and its renderer reports no scale support; in
        // every case the same position is emitted, so later steps get the resolved position
        // unchanged.
        if (reader != null && !reader.rendererFeatures.supportScale()) {
            return PaginateAndUpdateVirtualPageAction(editorBundle, readerPosition, true)
                    .build()
                    .map { readerPosition }
        }
        return Observable.just(readerPosition)
    }

    private fun setReaderThemeStyle(styleData: DocThemeStyleData) {
        workBundle.ensureReaderByPath()?.let {
            it.docThemeStyleData = styleData
            // Runs after docThemeStyleData is assigned, on the reader scheduler.
            it.updateApplyRevertColor()
        }
    }

    private fun updateLastAccess(): Observable<*> {
        // When the stored record is present, its extra info is copied into this metadata; an empty
        // result leaves metadata as it was.
        return UpdateMetadataLastAccessAction(editorBundle.getReaderDBBundle(), metadata.uniqueId)
                .build()
                .doOnNextIf({ it.isPresent }) { metadata.copyExtraInfo(it.get()) }
    }
}
