/*
 * Holds the reading screen's state for one open book and turns user actions into reader actions on
 * an editor bundle. The editorBundle and readBookModel fields are set from outside, and most
 * methods return silently while they are null. openDocument writes the layout and scale settings
 * before opening, then loads theme styles and fonts when the open emits. Results reach the UI
 * through LiveData fields. Style changes all go through subscribeStyleChange, which keeps only the
 * newest change running and disables the editor view until it ends. A TTS window is tracked
 * separately from the view model's own ttsViewModel.
 */
package com.vallezo.galaxy.booxreader.read.viewmodel

import android.app.Activity
import android.view.Window
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.base.utils.TypeFaceUtils
import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.doc.ChangeContentPageScaleTypeAction
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderNextScreen
import com.vallezo.android.sdk.universal.editor.action.extension.setEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.action.extension.setLayoutType
import com.vallezo.android.sdk.universal.editor.action.extension.setPagePerScreen
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.events.app.GotoPageByIdEvent
import com.vallezo.android.sdk.universal.editor.events.app.GotoPageEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoAnnotationShapeEvent
import com.vallezo.android.sdk.universal.editor.extension.activity
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.view.EditorBundleManager
import com.vallezo.galaxy.booxreader.bookshelf.action.CleanOneTimeFileAction
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteNotesAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.common.extension.ThumbnailBundle
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.read.action.OpenReaderDocumentAction
import com.vallezo.galaxy.booxreader.read.action.bookmark.AddBookmarkAction
import com.vallezo.galaxy.booxreader.read.action.bookmark.RemoveBookmarkAction
import com.vallezo.galaxy.booxreader.read.action.doc.LoadCurrentPageInfoAction
import com.vallezo.galaxy.booxreader.read.action.doc.LoadReaderOverviewModelAction
import com.vallezo.galaxy.booxreader.read.action.doc.SaveMetadataProgressAction
import com.vallezo.galaxy.booxreader.read.action.doc.ShowCurrentPageDataAction
import com.vallezo.galaxy.booxreader.read.action.font.LoadReaderFallbackFontListAction
import com.vallezo.galaxy.booxreader.read.action.font.LoadReaderFontListAction
import com.vallezo.galaxy.booxreader.read.action.font.LoadSystemFontListAction
import com.vallezo.galaxy.booxreader.read.action.gesture.ReaderSingleTapUpAction
import com.vallezo.galaxy.booxreader.read.action.page.NextScreenAction
import com.vallezo.galaxy.booxreader.read.action.page.RotateScreenModeAction
import com.vallezo.galaxy.booxreader.read.action.page.UpdatePageTurnModeAction
import com.vallezo.galaxy.booxreader.read.action.position.GotoPageByReaderIndexAction
import com.vallezo.galaxy.booxreader.read.action.position.ReaderPrevScreenAction
import com.vallezo.galaxy.booxreader.read.action.style.ChangeStyleAction
import com.vallezo.galaxy.booxreader.read.action.style.LoadAllDocThemeStyleDataAction
import com.vallezo.galaxy.booxreader.read.action.style.ReaderContentViewSizeChangedAction
import com.vallezo.galaxy.booxreader.read.action.style.ResetDocThemeStyleDataAction
import com.vallezo.galaxy.booxreader.read.action.toc.LoadTocInfoAction
import com.vallezo.galaxy.booxreader.read.data.ActionBindingEntry
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderDocInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewModel
import com.vallezo.galaxy.booxreader.read.data.ReaderStatusConfig
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.event.ShowGuideBookmarkEvent
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.extension.updateTextColorAndBackgroundType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.manager.ReaderHelperManager
import com.vallezo.galaxy.booxreader.read.view.TtsWindow
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import com.vallezo.galaxy.booxreader.utils.ReaderBrightnessUtils
import io.reactivex.rxjava3.disposables.Disposable

class ReaderBookViewModel : ViewModel() {

    /**
     * Assigned by the owner; nearly every action method checks it first and does nothing while it
     * is null.
     */
    var editorBundle: EditorBundle? = null
    /**
     * Supplies the Metadata for style, font, theme, TTS and note actions; those methods return
     * early while it is null.
     */
    var readBookModel: ReadBookModel? = null

    /**
     * Kept so that a newer style change can dispose the one still running.
     */
    private var styleDisposable: Disposable? = null
    /**
     * Kept so that a newer page-info load replaces the pending one.
     */
    private var pageInfoDisposable: Disposable? = null

    /**
     * The TTS window currently on screen, which may belong to another book's TtsViewModel; its
     * recycle callback sets this back to null.
     */
    var playingTtsWindow: TtsWindow? = null

    /**
     * Holds the loaded theme set; currentDocStyle on it is the source of the active text style,
     * and many style methods return early while it is null.
     */
    val docThemeStyleModelLiveData: MutableLiveData<DocThemeStyleModel?> = MutableLiveData<DocThemeStyleModel?>(null)
    /**
     * Receives the single theme being applied, reset or marked as changed, always through
     * postValue.
     */
    val docThemeStyleLiveData: MutableLiveData<DocThemeStyleData?> = MutableLiveData(null)
    val readerFontList: MutableLiveData<ReaderFontModel> = MutableLiveData(ReaderFontModel())
    val readerSystemFontList: MutableLiveData<ReaderFontModel> = MutableLiveData(ReaderFontModel())
    val readerFallbackFontList: MutableLiveData<ReaderFontModel> = MutableLiveData(ReaderFontModel())

    /**
     * Created while this object is still being built, so properties declared below it, such as
     * ttsViewModel and readerHelperManager, are not yet initialized at that point.
     */
    val readerStatusConfigLiveData: MutableLiveData<ReaderStatusConfig> =
        MutableLiveData(ReaderStatusConfig.createReaderStatusConfig(this))
    /**
     * Used as a signal: loadCurrentPageInfo posts true after each load, and nothing in this class
     * sets it back to false.
     */
    val updateCurrentPageInfoUILiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    val readerTocInfoLiveData: MutableLiveData<ReaderTocInfo> = MutableLiveData(ReaderTocInfo())
    val readerDocInfoLiveData: MutableLiveData<ReaderDocInfo> = MutableLiveData(ReaderDocInfo())
    /**
     * The menu currently shown; toggleReadMainMenu writes it only when the value differs, and
     * changeNightMode reassigns it to notify observers again.
     */
    val readMainMenuType: MutableLiveData<ReadMainMenuType> = MutableLiveData(ReadMainMenuType.NONE)
    /**
     * Pulsed to true each time the theme model is posted, so observers can redraw theme-dependent
     * UI.
     */
    val refreshThemeUIState: MutableLiveData<Boolean> = MutableLiveData(false)
    val overviewModelLiveData: MutableLiveData<ReaderOverviewModel?> = MutableLiveData(null)
    /**
     * Set to true just before an animated bookmark add; this class never resets it.
     */
    val animateAddBookmark: MutableLiveData<Boolean> = MutableLiveData(false)

    val ttsViewModel: TtsViewModel = TtsViewModel()
    val readerHelperManager: ReaderHelperManager = ReaderHelperManager(this)

    /**
     * Set up with subscribeDebounce using SAVE_PROGRESS_DEBOUNCE_MS, and each emitted flag reaches
     * saveMetadataProgress as updateCacheMetadata. The only producer here pushes false, so saves
     * through this path never update the collection cache.
     */
    private val metadataProgressFilter = RxFilter<Boolean>().apply {
        subscribeDebounce(SAVE_PROGRESS_DEBOUNCE_MS) { saveMetadataProgress(it) }
    }

    /**
     * Null when no editor bundle is attached.
     */
    val docLayoutType: DocLayoutType?
        get() = editorBundle?.getDocLayoutType()

    fun updateReaderTextStyle() {
        // Reapplies the current theme's own text style, with the defaults (theme marked changed,
        // no UI refresh); does nothing before the theme model loads.
        val style = currentReaderTextStyle() ?: return
        updateReaderTextStyle(style)
    }

    /**
     * Needs metadata, an editor bundle and a loaded current theme, otherwise nothing happens. The
     * theme is marked as changed before the style action starts, and needRefreshUI reposts the
     * theme model so observers redraw first.
     */
    fun updateReaderTextStyle(readerTextStyle: ReaderTextStyle, needRefreshUI: Boolean = false, themeChanged: Boolean = true) {
        val metadata = readBookModel?.metadata ?: return
        val editorBundle = editorBundle ?: return
        val docThemeStyle = docThemeStyleModelLiveData.value?.currentDocStyle ?: return
        if (themeChanged) {
            updateDocThemeStyleChanged(docThemeStyle)
        }
        if (needRefreshUI) {
            refreshThemeStyle()
        }

        subscribeStyleChange(editorBundle, metadata, docThemeStyle, readerTextStyle)
    }

    /**
     * Unlike updateReaderTextStyle, this takes the text style from the given theme and leaves its
     * changed flag alone. It posts the theme, reposts the model, then starts the style action.
     */
    fun applyDocThemeStyle(docTheme: DocThemeStyleData) {
        val metadata = readBookModel?.metadata ?: return
        val editorBundle = editorBundle ?: return
        val readerTextStyle = docTheme.readerTextStyle
        postDocThemeStyle(docTheme)
        refreshThemeStyle()
        subscribeStyleChange(editorBundle, metadata, docTheme, readerTextStyle)
    }

    /**
     * Brightness values come from ReaderBrightnessUtils; this only supplies the window and skips
     * an activity that has none.
     */
    fun changeBrightness(act: Activity) {
        val window: Window? = act.window
        if (window == null) {
            return
        }
        ReaderBrightnessUtils.setWindowBrightness(window)
    }

    /**
     * Runs at once on the attached bundle; does nothing without one.
     */
    fun changeContentPageScaleType(menu: ReaderMoreSettingMenuItem) {
        val editorBundle = editorBundle?: return
        ChangeContentPageScaleTypeAction(editorBundle, menu.toContentPageScaleType()).execute()
    }

    /**
     * The text style is changed in place before it is passed on, so the theme data held by the
     * model carries the new colors. The app skin is switched before the reader restyles.
     */
    fun changeNightMode(needRefreshUI: Boolean = false) {
        val docTheme = docThemeStyleModelLiveData.value?.currentDocStyle ?: return
        val readerTextStyle = docTheme.readerTextStyle
        ThemeUtils.setTheme(DocThemeStyleExtension.skinThemeType(docTheme))
        readerTextStyle.updateTextColorAndBackgroundType()

        updateReaderTextStyle(readerTextStyle, needRefreshUI)
        // Assigning the same value still notifies LiveData observers, so the open menu redraws in
        // the new skin; toggleReadMainMenu would skip this because the value is unchanged.
        readMainMenuType.value = readMainMenuType.value
    }

    /**
     * openDocument passes initPageTurn as true once the document has opened; menu callers use the
     * default false.
     */
    fun changePageTurnMode(menu: ReaderMoreSettingMenuItem, initPageTurn: Boolean = false) {
        val editorBundle = editorBundle?: return
        UpdatePageTurnModeAction(this, menu, initPageTurn, editorBundle).execute()
    }

    /**
     * A window that is already open has its TTS stopped before it is replaced; it is not destroyed
     * here. The new window's recycle callback clears playingTtsWindow.
     */
    fun createTtsWindow(act: Activity, ttsViewModel: TtsViewModel): TtsWindow {
        playingTtsWindow?.stopTts()
        playingTtsWindow = TtsWindow(act, ttsViewModel)

        val windowMarginX = ResManager.getDimens(R.dimen.tts_window_margin)
        playingTtsWindow!!.setXOffset(windowMarginX)

        // The Y offset stacks the bottom bar, the progress bar and the X margin; for example
        // dimens of 48, 24 and a margin of 16 give 88.
        val windowMarginY = ResManager.getDimens(R.dimen.reader_layout_bottom) + ResManager.getDimens(R.dimen.reader_layout_progress) + windowMarginX
        playingTtsWindow!!.setYOffset(windowMarginY)

        playingTtsWindow!!.setRecycleCallback {
            playingTtsWindow = null
        }

        return playingTtsWindow!!
    }

    /**
     * Null until the theme model has been loaded by loadThemeStyles.
     */
    fun currentReaderTextStyle(): ReaderTextStyle? {
        val docThemeStyle = docThemeStyleModelLiveData.value?.currentDocStyle ?: return null
        return docThemeStyle.readerTextStyle
    }

    /**
     * Always clears the stored last document. Only for one-time files does it also delete the
     * file, remove the book's notes and stop the bundle's TTS.
     */
    fun destroy() {
        ReaderConfigManager.setLastDocument("")
        playingTtsWindow?.destroy()
        playingTtsWindow = null
        if (readBookModel?.metadata?.isOneTimeFile == true) {
            cleanOneTimeFile()
            deleteBookNotes()
            editorBundle?.ttsBundle?.stopTts()
        }
    }

    fun dismissMainMenu() {
        toggleReadMainMenu(ReadMainMenuType.NONE)
    }

    /**
     * Empty string when no book or metadata is attached.
     */
    fun documentId(): String {
        return readBookModel?.metadata?.uniqueId ?: ""
    }

    /**
     * The previous subscription is disposed first; its doFinally turns the editor view back on, so
     * the view is disabled only after that. If the order were reversed, the view would stay
     * enabled while the new style is applied. doFinally re-enables it on completion, error or
     * dispose.
     */
    private fun subscribeStyleChange(
        editorBundle: EditorBundle,
        metadata: Metadata,
        docThemeStyle: DocThemeStyleData,
        readerTextStyle: ReaderTextStyle
    ) {
        styleDisposable?.dispose()
        setEditorViewEnabled(false)
        styleDisposable = ChangeStyleAction(editorBundle, metadata, docThemeStyle, readerTextStyle)
            .build()
            .doFinally { setEditorViewEnabled(true) }
            .subscribeWithDefault()
    }

    /**
     * The stored one-time document record is cleared only after the clean action emits.
     */
    private fun cleanOneTimeFile() {
        CleanOneTimeFileAction(AppBundle.docCollectionBundle)
            .build()
            .doOnNext { ReaderConfigManager.setLastOneTimeDocument("") }
            .subscribeWithDefault()
    }

    /**
     * Reflow documents move to the annotation's start position; fixed layouts post an event for
     * the editor to handle; any other layout type is ignored.
     */
    fun gotoAnnotationShape(annotation: AnnotationInfoBean) {
        val editorBundle = editorBundle ?: return
        when(editorBundle.getDocLayoutType()) {
            DocLayoutType.TEXT_REFLOW -> {
                gotoPosition(annotation.startPosition)
            }
            DocLayoutType.FIXED -> {
                editorBundle.postEvent(GotoAnnotationShapeEvent(annotation))
            }
            else -> {
            }
        }
    }

    /**
     * For reflow documents the bookmark's pageUniqueId is used as a content position string; fixed
     * layouts go by page id through an event.
     */
    fun gotoBookmark(bookmark: VirtualBookmarkModel) {
        val editorBundle = editorBundle ?: return
        when(editorBundle.getDocLayoutType()) {
            DocLayoutType.TEXT_REFLOW -> {
                gotoPosition(bookmark.pageUniqueId)
            }
            DocLayoutType.FIXED -> {
                editorBundle.postEvent(GotoPageByIdEvent(bookmark.pageUniqueId))
            }
            else -> {
            }
        }
    }

    /**
     * Posts an event rather than running an action, so the move happens when the bundle handles
     * the event.
     */
    fun gotoPage(pageIndex: Int, preRenderNextScreen: Boolean = true) {
        val editorBundle = editorBundle ?: return
        editorBundle.postEvent(GotoPageEvent(pageIndex, true, preRenderNextScreen))
    }

    fun gotoPosition(contentPosition: String) {
        val editorBundle = editorBundle ?: return
        GotoContentPageIdAction(editorBundle, contentPosition).execute()
    }

    /**
     * Runs GotoPageByReaderIndexAction, unlike gotoPage, which posts a GotoPageEvent.
     */
    fun gotoReaderPage(pageIndex: Int) {
        val editorBundle = editorBundle ?: return
        GotoPageByReaderIndexAction(editorBundle, pageIndex).execute()
    }

    /**
     * Auto reading survives a reset: AUTO_READER stays, AUTO_READER_MENU falls back to
     * AUTO_READER, and every other menu becomes NONE.
     */
    fun resetMainMenuState() {
        val menuType = readMainMenuType.value ?: return
        when(menuType) {
            ReadMainMenuType.AUTO_READER -> {
                return
            }
            ReadMainMenuType.AUTO_READER_MENU -> {
                toggleReadMainMenu(ReadMainMenuType.AUTO_READER)
                return
            }
            else -> {
                toggleReadMainMenu(ReadMainMenuType.NONE)
            }
        }

    }

    /**
     * Deletes notes by the book's uniqueId through the note document's provider holder; it needs
     * both the bundle and the book model.
     */
    fun deleteBookNotes() {
        val editorBundle = editorBundle ?: return
        val bookModel = readBookModel ?: return
        DeleteNotesAction(
            AppBundle.docCollectionBundle,
            bookModel.metadata.uniqueId,
            editorBundle.noteBundle().noteDoc.providerHolder
        ).build().subscribeWithDefault()
    }

    /**
     * The metadata and cover thumbnail are given to the TTS bundle before ttsViewModel is
     * initialized with the same bundle.
     */
    fun initTtsBundle() {
        editorBundle ?: return
        val metadata = readBookModel?.metadata ?: return
        val thumbnail = ThumbnailBundle.getThumbnail(metadata.uniqueId)
        editorBundle!!.ttsBundle.setMetadata(metadata, thumbnail)
        ttsViewModel.init(editorBundle!!)
    }

    /**
     * True only if the on-screen TTS window was built with this view model's ttsViewModel; false
     * when no window exists.
     */
    fun isCurrentBookTtsPlaying(): Boolean {
        return playingTtsWindow?.ttsViewModel == ttsViewModel
    }

    /**
     * Only updates GlobalDocSettings; the bundle itself is not touched. Fixed layouts use the
     * saved fixed-page scale type, while reflow always uses ORIGIN.
     */
    private fun applyContentPageScaleType(docLayoutType: DocLayoutType) {
        val scaleType = when(docLayoutType) {
            DocLayoutType.FIXED -> {
                ReaderConfigManager.getFixedPageScaleType().toContentPageScaleType()
            }
            DocLayoutType.TEXT_REFLOW -> {
                ContentPageScaleType.ORIGIN
            }
        }
        GlobalDocSettings.setContentPageScaleType(scaleType)
    }

    /**
     * Each value goes to the bundle and to GlobalDocSettings, so the two agree.
     */
    private fun applyLayoutSettings(editorBundle: EditorBundle, menu: ReaderMoreSettingMenuItem) {
        editorBundle.setLayoutType(menu.layoutType)
        GlobalDocSettings.layoutType = menu.layoutType

        editorBundle.setEnabledContinuousPage(menu.isContinuousPage)
        GlobalDocSettings.isEnabledContinuousPage = menu.isContinuousPage
    }

    /**
     * Landscape single-window mode shows two pages per screen and any other mode shows one; the
     * count goes to the bundle and to GlobalDocSettings.
     */
    private fun applyPagePerScreen(editorBundle: EditorBundle) {
        val isLandscape = com.vallezo.android.sdk.base.extension.Activity.isLandscapeSingleWindowModel(editorBundle.activity())
        val pagePerScreen = if(isLandscape) {
            PagePerScreen.DOUBLE
        } else {
            PagePerScreen.SINGLE
        }

        editorBundle.setPagePerScreen(pagePerScreen.count)
        GlobalDocSettings.pagePerScreen = pagePerScreen.count
    }

    /**
     * Disposing the pending load means only the newest request signals the UI.
     */
    fun loadCurrentPageInfo() {
        editorBundle ?: return
        pageInfoDisposable?.dispose()
        pageInfoDisposable = LoadCurrentPageInfoAction(editorBundle!!)
            .build()
            .doOnNext {
                updateCurrentPageInfoUILiveData.postValue(true)
            }.subscribeWithDefault()
    }

    /**
     * The three font lists load independently and are posted as each one finishes, so they can
     * arrive in any order. These subscriptions are not stored.
     */
    fun loadFontList(editorBundle: EditorBundle) {
        val metadata = readBookModel?.metadata ?: return
        LoadReaderFontListAction(editorBundle, metadata)
            .build()
            .doOnNext { result ->
                readerFontList.postValue(result)
            }.subscribeWithDefault()

        LoadSystemFontListAction(editorBundle)
            .build()
            .doOnNext { result ->
                readerSystemFontList.postValue(result)
            }.subscribeWithDefault()

        LoadReaderFallbackFontListAction(editorBundle, metadata)
            .build()
            .doOnNext { result ->
                readerFallbackFontList.postValue(result)
            }.subscribeWithDefault()
    }

    /**
     * Uses setValue rather than postValue, so the result must be delivered on the main thread.
     */
    fun loadPageDataModelList() {
        val editorBundle = editorBundle ?: return
        LoadReaderOverviewModelAction(editorBundle)
            .build()
            .doOnNext { result ->
                overviewModelLiveData.value = result
            }.subscribeWithDefault()
    }

    /**
     * The action's result is stamped with the current book title before it is posted.
     */
    fun loadTocInfo() {
        val editorBundle = editorBundle ?: return
        LoadTocInfoAction(editorBundle)
            .build()
            .doOnNext { action ->
                postTocInfo(action.result)
            }.subscribeWithDefault()
    }

    /**
     * The map is used only for its side effect of posting the loaded model.
     */
    private fun loadThemeStyles(editorBundle: EditorBundle) {
        val metadata = readBookModel?.metadata ?: return
        LoadAllDocThemeStyleDataAction(editorBundle, metadata)
            .build()
            .map { data -> postThemeStyleModel(data) }
            .subscribeWithDefault()
    }

    /**
     * The main menu is closed before turning the page.
     */
    fun nextPage() {
        val editorBundle = editorBundle ?: return
        dismissMainMenu()
        NextScreenAction(editorBundle).execute()
    }

    private fun checkCoverUrl(metadata: Metadata) {
        if (metadata.getCoverUrl().isNotBlank()) {
            return
        }
    }

    /**
     * TOGGLE_MENU sets the PROGRESS menu but never hides it: if PROGRESS is already shown,
     * toggleReadMainMenu leaves it as it is. Entries other than the three handled here are
     * ignored.
     */
    fun onActionBindingEntryEvent(menu: ActionBindingEntry) {
        when (menu) {
            ActionBindingEntry.TOGGLE_MENU -> {
                toggleReadMainMenu(ReadMainMenuType.PROGRESS)
            }
            ActionBindingEntry.PREV_PAGE -> {
                prevPage()
            }
            ActionBindingEntry.NEXT_PAGE -> {
                nextPage()
            }
            else -> {
            }
        }
    }

    /**
     * Disposes the running style change, destroys the TTS window and clears the typeface cache;
     * the on-disk cleanup done by destroy is not repeated here.
     */
    override fun onCleared() {
        super.onCleared()
        styleDisposable?.dispose()
        styleDisposable = null
        playingTtsWindow?.destroy()
        playingTtsWindow = null
        TypeFaceUtils.clear()
    }

    fun onSingleTapUp(touchPoint: TouchPoint) {
        val editorBundle = editorBundle ?: return
        ReaderSingleTapUpAction(editorBundle, touchPoint).execute()
    }

    /**
     * Uses the manager's focused bundle, but changePageTurnMode inside the chain reads the
     * editorBundle field, so that field must already be set or the page-turn mode is skipped.
     * Page-per-screen, layout and scale type are written before the open so the document opens
     * with them. The last-document record is cleared first and written again by saveLastDocument
     * only after the open emits.
     */
    fun openDocument(editorBundleManager: EditorBundleManager, readerBookModel: ReadBookModel) {
        ReaderConfigManager.setLastDocument("")
        val editorBundle = editorBundleManager.focusEditorBundle()
        val docLayoutType = Reader.getDocLayoutType(readerBookModel.metadata.nocasePath)
        val menu = ReaderConfigManager.getPageFlipMode(docLayoutType)
        applyPagePerScreen(editorBundle)
        applyLayoutSettings(editorBundle, menu)
        applyContentPageScaleType(docLayoutType)
        // The doOnNext steps run in the order listed on each emission, so doc info is posted
        // before themes and fonts start loading.
        OpenReaderDocumentAction(editorBundle, readerBookModel)
            .build()
            .doOnNext { changePageTurnMode(menu, true) }
            .doOnNext { editorBundle.applyScaleEnabled() }
            .doOnNext { updateDocInfo(readerBookModel.metadata) }
            .doOnNext { checkCoverUrl(readerBookModel.metadata) }
            .doOnNext { loadThemeStyles(editorBundle) }
            .doOnNext { loadFontList(editorBundle) }
            .doOnNext { saveLastDocument(readerBookModel) }
            .flatMap(OpenReaderDocumentAction::checkViewSizeChanged)
            .subscribe()
    }

    /**
     * postValue delivers on the main thread later, so observers do not see the theme at once.
     */
    private fun postDocThemeStyle(docTheme: DocThemeStyleData) {
        docThemeStyleLiveData.postValue(docTheme)
    }

    /**
     * Page scaling is allowed only when the UI feature reports that it supports scaling pages.
     */
    private fun EditorBundle.applyScaleEnabled() {
        uiBundle.handlerManager.isEnabledScale = getUiFeature().supportScalePage()
    }

    fun preRenderNextScreen() {
        editorBundle?.preRenderNextScreen()
    }

    fun prevPage() {
        val editorBundle = editorBundle ?: return
        dismissMainMenu()
        ReaderPrevScreenAction(editorBundle).execute()
    }

    /**
     * Posting the model and the refresh flag together lets observers redraw theme UI whenever the
     * model changes.
     */
    private fun postThemeStyleModel(docThemeModel: DocThemeStyleModel) {
        docThemeStyleModelLiveData.postValue(docThemeModel)
        refreshThemeUIState.postValue(true)
    }

    /**
     * The book title comes from readerDocInfoLiveData, so it is empty if updateDocInfo has not run
     * yet.
     */
    private fun postTocInfo(tocInfo: ReaderTocInfo) {
        tocInfo.bookTitle = readerDocInfoLiveData.value?.bookName ?: ""
        readerTocInfoLiveData.postValue(tocInfo)
    }

    /**
     * Works on a copy of the current view info, so later page changes do not alter what the action
     * removes. Page info is reloaded before the toast.
     */
    fun removeBookmark() {
        val editorBundle = editorBundle ?: return
        RemoveBookmarkAction(editorBundle, editorBundle.virtualDocViewInfo().copy())
            .build()
            .doOnNext {loadCurrentPageInfo()}
            .doOnNext {ToastUtils.showAtTop(R.string.toast_remove_bookmark)}
            .subscribeWithDefault()
    }

    /**
     * Only the theme currently in use is reapplied; for example, resetting theme A while B is
     * current posts A's data and leaves the reader's style unchanged.
     */
    fun resetDocThemeStyle(docTheme: DocThemeStyleData, currentThemeId: String) {
        val editorBundle = editorBundle ?: return
        ResetDocThemeStyleDataAction(editorBundle, docTheme)
            .build()
            .doOnNext { postDocThemeStyle(docTheme) }
            .doOnNextIf({ docTheme.uniqueId == currentThemeId }, {
                applyDocThemeStyle(docTheme)
            })
            .subscribeWithDefault()
    }

    fun rotateScreen(menu: ReaderMoreSettingMenuItem) {
        val editorBundle = editorBundle ?: return
        RotateScreenModeAction(editorBundle, menu).execute()
    }

    /**
     * Reposts the same model object, so observers rerun and refreshThemeUIState fires again; does
     * nothing before a model is loaded.
     */
    fun refreshThemeStyle() {
        docThemeStyleModelLiveData.value
            ?.let(::postThemeStyleModel)
    }

    /**
     * When updateCacheMetadata is true, the saved metadata is also written into the document
     * collection.
     */
    fun saveMetadataProgress(updateCacheMetadata: Boolean = false) {
        val editorBundle = editorBundle ?: return
        SaveMetadataProgressAction(editorBundle).build()
            .subscribeWithDefault({ metadata ->
                if (updateCacheMetadata) {
                    updateMetadataInCollection(metadata)
                }
            })
    }

    fun saveMetadataProgressDebounce() {
        metadataProgressFilter.onNext(false)
    }

    fun showAutoReading() {
        toggleReadMainMenu(ReadMainMenuType.AUTO_READER)
    }

    /**
     * The elvis return sits inside the argument, so nothing is built when no bundle is attached.
     */
    fun showCurrentPageData() {
        ShowCurrentPageDataAction(editorBundle ?: return).execute()
    }

    /**
     * Stops the TTS window if it belongs to this book; otherwise stops this view model's own TTS.
     */
    fun stopCurrentBookTts() {
        if (isCurrentBookTtsPlaying()) {
            playingTtsWindow?.stopTts()
        } else {
            ttsViewModel.stopTts()
        }
    }

    /**
     * A missing bundle or page view info counts as no bookmark, so an add is attempted. The
     * statistics event gets true for an add and false for a removal.
     */
    fun toggleBookmark() {
        val editorBundle = editorBundle
        val hadBookmark = editorBundle
            ?.virtualDocViewInfo()
            ?.currentVisiblePageViewInfo()
            ?.hadBookmark ?: false
        if (hadBookmark) {
            removeBookmark()
        } else {
            addBookmark(animateAdd = true)
        }
        OnyxStatisticsEventHandler.slideBookmarkEvent(!hadBookmark)
    }

    /**
     * Sets the menu rather than toggling it: asking for the type already shown changes nothing and
     * does not notify observers.
     */
    fun toggleReadMainMenu(menuType: ReadMainMenuType) {
        if (readMainMenuType.value != menuType) {
            readMainMenuType.value = menuType
        }
    }

    /**
     * One-time files are never stored as the last document.
     */
    private fun saveLastDocument(readBookModel: ReadBookModel) {
        if (readBookModel.metadata.isOneTimeFile) {
            return
        }
        ReaderConfigManager.setLastDocument(readBookModel.metadata.uniqueId)
    }

    /**
     * The theme is posted only the first time it becomes changed; an already changed theme returns
     * without posting.
     */
    fun updateDocThemeStyleChanged(docTheme: DocThemeStyleData) {
        if (docTheme.isThemeChanged()) {
            return
        }
        // mark the theme as changed
        docTheme.themeStatus = 1
        postDocThemeStyle(docTheme)
    }

    /**
     * The editor view is disabled while the content is resized. Afterwards the current style is
     * reapplied without marking the theme as changed, and subscribeStyleChange re-enables the view
     * when that finishes; with no style loaded, the view is re-enabled directly.
     */
    fun viewChangedUpdateContent() {
        editorBundle ?: return
        setEditorViewEnabled(false)
        resetMainMenuState()
        ReaderContentViewSizeChangedAction(editorBundle!!)
            .build()
            .doOnNext {
                currentReaderTextStyle()?.let { style ->
                    updateReaderTextStyle(style, false, false)
                } ?: setEditorViewEnabled(true)
            }.subscribeWithDefault()
    }

    /**
     * Does nothing when there is no bundle or the bundle has no editor view.
     */
    private fun setEditorViewEnabled(enable: Boolean) {
        editorBundle?.let { bundle ->
            bundle.editorView()?.let { editorView ->
                editorView.isEnabled = enable
            }
        }
    }

    /**
     * When ReaderGuide.isGuideBookmark() is true, only a toast is shown; otherwise the bundle is
     * asked to show the bookmark guide.
     */
    private fun showBookmarkGuide() {
        if (ReaderGuide.isGuideBookmark()) {
            ToastUtils.showAtTop(R.string.toast_add_bookmark)
            return
        }
        editorBundle?.postEvent(ShowGuideBookmarkEvent())
    }

    private fun updateMetadataInCollection(metadata: Metadata) {
        AppBundle.docCollectionBundle.updateMetadata(metadata)
    }

    /**
     * Mutates the existing doc info object and posts it again. An empty title falls back to the
     * file name, so a book with title "" and name "notes.pdf" shows "notes.pdf".
     */
    private fun updateDocInfo(metadata: Metadata) {
        val docInfo = readerDocInfoLiveData.value ?: return
        docInfo.bookName = metadata.title.let {
            if (it.isEmpty()) {
                metadata.name
            } else {
                it
            }
        }
        docInfo.authorName = metadata.authors
        docInfo.thumbPath = metadata.getCoverUrl()
        readerDocInfoLiveData.postValue(docInfo)
    }

    /**
     * The animation flag is posted before the action runs, so the UI can animate while the
     * bookmark is saved. After saving, page info reloads and the guide or a toast is shown.
     */
    fun addBookmark(animateAdd: Boolean = false) {
        val editorBundle = editorBundle ?: return
        if (animateAdd) {
            animateAddBookmark.postValue(true)
        }
        AddBookmarkAction(editorBundle, editorBundle.virtualDocViewInfo().copy())
            .build()
            .doOnNext {loadCurrentPageInfo()}
            .doOnNext {showBookmarkGuide()}
            .subscribeWithDefault()
    }

    companion object {
        /**
         * The delay used by metadataProgressFilter when saving reading progress.
         */
        const val SAVE_PROGRESS_DEBOUNCE_MS = 500L
    }
}
