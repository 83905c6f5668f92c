/*
 * Changes the reading style of the open document and re-renders it. Calling create() sets the app
 * skin theme right away, before any subscription. The chain then records the view size on the main
 * thread and refreshes the reader's apply-revert colour on the reader scheduler. Next it branches
 * on the document layout: fixed layouts go to ChangeFixedLayoutDocThemeStyleAction, reflowable
 * text saves the style, restores the reading position, repaginates and redraws, and any other
 * layout passes straight through. Every path ends by posting a StyleChangedEvent. The viewSize and
 * paginationUniqueKey fields carry values between steps, so the chain's order must be kept.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.docLayoutType
import com.vallezo.android.sdk.reader.extension.documentLanguage
import com.vallezo.android.sdk.reader.extension.setBodyTagFontMapping
import com.vallezo.android.sdk.reader.extension.isDummy
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.pagination.StopPagingEvent
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.chapter.PaginateAndUpdateVirtualPageAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.events.reader.StyleChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.postPaginationEvent
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.extension.ReaderPagingModeController
import com.vallezo.galaxy.booxreader.read.extension.updateApplyRevertColor
import com.vallezo.galaxy.booxreader.read.extension.updateTextColorAndBackgroundType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class ChangeStyleAction(
    editorBundle: EditorBundle,
    val metadata: Metadata,
    val docTheme: DocThemeStyleData,
    val readerTextStyle: ReaderTextStyle,
) : RxBaseAppAction<ChangeStyleAction>(editorBundle) {

    /**
     * Set by updateViewSize before any branch runs and read when restorePosition reloads the box
     * manager.
     */
    private var viewSize: Size = Size()
    /**
     * Filled in restorePosition and posted by notifyPaginationDone; it stays null if the reader
     * has no pagination.
     */
    private var paginationUniqueKey: String? = null

    override fun create(): Observable<ChangeStyleAction> {
        // Runs synchronously when the observable is built, even if it is never subscribed.
        ThemeUtils.setTheme(DocThemeStyleExtension.skinThemeType(docTheme))
        return Observable.just(this).flatMap {
            updateViewSize()
        }.observeOn(editorBundle.readerScheduler()).doOnNext {
            refreshApplyRevertColor()
        }.flatMap {
            dispatchByLayoutType()
        }.doOnNext {
            editorBundle.postEvent(StyleChangedEvent())
        }
    }

    private fun dispatchByLayoutType(): Observable<ChangeStyleAction> {
        val reader = editorBundle.workBundle.ensureReaderByPath()
        // Layout types other than FIXED and TEXT_REFLOW emit this unchanged, so only the
        // StyleChangedEvent follows.
        return when (reader!!.docLayoutType) {
            DocLayoutType.FIXED -> changeFixedLayoutStyle()
            DocLayoutType.TEXT_REFLOW -> changeReflowStyle()
            else -> Observable.just(this)
        }
    }

    private fun changeFixedLayoutStyle(): Observable<ChangeStyleAction> {
        // readerTextStyle and metadata are not passed on, so the fixed path saves the theme's
        // embedded text style instead.
        return ChangeFixedLayoutDocThemeStyleAction(editorBundle, docTheme).build().map {
            this
        }
    }

    /**
     * Order matters. The content id of the first visible box must be read on the main thread
     * before the theme is applied. That id is then resolved to a position, which drives
     * pagination. Caches are cleared only after pagination, and the pagination event is posted
     * only after display.
     */
    private fun changeReflowStyle(): Observable<ChangeStyleAction> {
        return Observable.just(this).flatMap {
            saveDocTheme()
        }.observeOn(AndroidSchedulers.mainThread()).map {
            getVisibleContentId()
        }.observeOn(editorBundle.readerScheduler()).doOnNext {
            // doOnNext keeps the content id as the value passed on to restorePosition.
            applyDocThemeToReader()
        }.flatMap { contentId ->
            restorePosition(contentId)
        }.flatMap { position ->
            paginateAtPosition(position)
        }.observeOn(mainUIScheduler).doOnNext {
            editorBundle.safeClearAllSliceCache()
        }.flatMap {
            editorBundle.display()
        }.observeOn(editorBundle.readerScheduler()).map {
            notifyPaginationDone()
        }
    }

    private fun refreshApplyRevertColor() {
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        reader.updateApplyRevertColor()
    }

    private fun saveDocTheme() = SaveDocThemeStyleDataAction(editorBundle, docTheme, readerTextStyle).build()

    /**
     * Yields an empty string when no box is visible or the first box has no content info.
     */
    private fun getVisibleContentId() = editorBundle.visibleBoxList().firstOrNull()?.contentInfo?.id ?: ""

    private fun applyDocThemeToReader() {
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        reader.docThemeStyleData = docTheme
    }

    /**
     * Changes only readerTextStyle. It resolves the theme's font faces for the document language,
     * maps them to the body tag, and then updates the text colour and background type.
     */
    private fun applyTextStyleToReader(reader: Reader) {
        val language = metadata.documentLanguage
        val fontFaceList = DocThemeStyleExtension.getFontFaceList(docTheme, language).toList()
        readerTextStyle.setBodyTagFontMapping(fontFaceList)
        readerTextStyle.updateTextColorAndBackgroundType()
    }

    private fun restorePosition(positionString: String): Observable<ReaderPosition> {
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return Observable.just(ReaderPositionImpl.getDummy())
        // Resolves the saved content id into a navigator position.
        var expectPosition: ReaderPosition = reader.navigator.positionByPositionString(positionString)
        // Fall back to the current screen start when the content id cannot be resolved.
        if (expectPosition.isDummy && reader.navigator.screenStartPosition.isValid) {
            expectPosition = reader.navigator.screenStartPosition
            Debug.d(ChangeStyleAction::class.java, "expect position is valid. $positionString , screenStart ${expectPosition.asString()}")
        }
        // The navigator moves here, before the initPosition fallback below, so that fallback
        // changes only the position emitted for pagination.
        reader.navigator.gotoPosition(expectPosition)
        // The key comes from the position chosen above. For example, an unresolved id with a valid
        // screen start yields the screen start's key.
        paginationUniqueKey = reader.pagination?.getUniqueKey(expectPosition)
        // Paging is stopped before the new text style is set on the text style manager.
        editorBundle.postEvent(StopPagingEvent())
        applyTextStyleToReader(reader)
        reader.textStyleManager?.setStyle(readerTextStyle)
        if (expectPosition.isDummy) {
            expectPosition = reader.navigator.initPosition
        }

        // Reloads boxes at the recorded view size, then emits the position for paginateAtPosition.
        return with(ReaderPagingModeController) { editorBundle.reloadBoxManagerIfNeed(viewSize) }.map {
            expectPosition
        }
    }

    private fun updateViewSize() = Observable.just(this).observeOn(AndroidSchedulers.mainThread()).map {
        viewSize = editorBundle.viewSize().copy()
    }

    /**
     * Repaginates from the restored position and swaps the action's result back to this.
     */
    private fun paginateAtPosition(readerPosition: ReaderPosition) = PaginateAndUpdateVirtualPageAction(editorBundle, readerPosition).build().map {
        this
    }

    private fun notifyPaginationDone(): ChangeStyleAction {
        // Posts the key captured in restorePosition, which may be null.
        editorBundle.postPaginationEvent(paginationUniqueKey)
        return this
    }

}
