/*
 * Runs the reader screen for one book. onCreate parses a JSON book argument into the view model.
 * onCreateView attaches one editor view, registers its event handlers, takes over any
 * text-to-speech session already playing, binds the view model's LiveData to the main menu and
 * status layout, and registers this fragment on four event buses. onViewCreated then opens the
 * document. After that, @Subscribe methods run on the main thread to drive the selection menus,
 * status bar, metadata and closing. Resume and pause post document activation events, and
 * onDestroyView and onDestroy undo the setup in reverse.
 */
package com.vallezo.galaxy.booxreader.read.ui

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.vallezo.android.sdk.base.extension.localVisibleRectF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.device.R
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.transform
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.SplitScreenPosition
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentActivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentClosedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentDeactivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideTextSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShapeHandlerChangedEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowAnnotationNoteMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowAnnotationSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowTextSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.isDestroyed
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.unregister
import com.vallezo.android.sdk.universal.editor.view.EditorBundleManager
import com.vallezo.android.sdk.universal.editor.view.EditorViewDownListener
import com.vallezo.android.sdk.universal.editor.view.EditorViewFocusChangeListener
import com.vallezo.android.sdk.universal.editor.view.SplitScreenListener
import com.vallezo.android.sdk.universal.editor.handler.finger.HandlerManager
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataFavoriteChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverAndMetadataResultEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverNotifyEvent
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.common.event.SystemTimeTickEvent
import com.vallezo.galaxy.booxreader.common.extension.initReaderSystemBarLightMode
import com.vallezo.galaxy.booxreader.common.extension.setSystemBarsBehavior
import com.vallezo.galaxy.booxreader.common.theme.ThemeExt
import com.vallezo.galaxy.booxreader.databinding.FragmentReadBookBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderStatusConfig
import com.vallezo.galaxy.booxreader.read.event.ReaderCloseEvent
import com.vallezo.galaxy.booxreader.read.event.ScrollTypeChangedEvent
import com.vallezo.galaxy.booxreader.read.event.ShowCurrentPageDataEvent
import com.vallezo.galaxy.booxreader.read.event.ShowGuideBookmarkEvent
import com.vallezo.galaxy.booxreader.read.event.ShowGuideNoteEvent
import com.vallezo.galaxy.booxreader.read.handler.PaginationEventHandler
import com.vallezo.galaxy.booxreader.read.handler.ReaderKeyEventHandler
import com.vallezo.galaxy.booxreader.read.handler.ReaderPageDataEventHandler
import com.vallezo.galaxy.booxreader.read.handler.ReaderVirtualPageEventHandler
import com.vallezo.galaxy.booxreader.read.handler.ScreenOffTimerEventHandler
import com.vallezo.galaxy.booxreader.read.handler.StatisticsEventHandler
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.manager.ReaderSubscribeManager
import com.vallezo.galaxy.booxreader.read.view.ReaderPageGuideView
import com.vallezo.galaxy.booxreader.read.view.ReaderStatusLayout
import com.vallezo.galaxy.booxreader.read.view.dialog.PopupAnnotationNote
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.receiver.SystemTimeReceiver
import com.vallezo.galaxy.booxreader.tts.events.AttachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.events.DetachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import com.vallezo.galaxy.booxreader.ui.activity.DynamicTtsActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself to EditorBundleManager for the focus-change, split-screen and touch-down roles;
 * split screen is reported as disabled and focus changes are ignored.
 */
class ReaderBookFragment : BaseFragment(),
    EditorViewFocusChangeListener,
    SplitScreenListener,
    EditorViewDownListener {
    /**
     * Set in onCreateView; every getter below that reads binding throws if used before that.
     */
    lateinit var binding: FragmentReadBookBinding
    private val viewModel by viewModels<ReaderBookViewModel>()
    /**
     * Created in initKeyEventHandler during onCreateView and destroyed in onDestroyView, hence
     * nullable.
     */
    private var keyEventHandler: ReaderKeyEventHandler? = null
    private var subscribeManager: ReaderSubscribeManager? = null
    /**
     * Kept in a field, not only registered, so onDown can forward editor touches to the same
     * instance.
     */
    private var screenOffTimerHandler: ScreenOffTimerEventHandler? = null
    /**
     * Built in a field initializer, so it exists before onCreate and before the editor view is
     * attached.
     */
    private val editorBundleManager = EditorBundleManager(this, this, this)
    /**
     * Starts disabled; the readMainMenuType observer enables it only while a menu is open, so back
     * first closes the menu and, once the type is NONE, falls through to the dispatcher's other
     * callbacks.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                viewModel.toggleReadMainMenu(ReadMainMenuType.NONE)
            }
        }
    }
    /**
     * App-wide bundle; it is the source for the last editor bundle in attachPlayingTts and one of
     * the buses this fragment subscribes to.
     */
    private val docCollectionBundle = AppBundle.docCollectionBundle
    private val statusLayout = ReaderStatusLayout()
    private val systemTimeReceiver = SystemTimeReceiver()

    private val mainMenuLayout get() = binding.layoutReadMainMenu

    private val selectionMenu get() = binding.selectionMenus

    /**
     * Looked up from the manager on every access rather than stored.
     */
    private val focusedEditorBundle get() = editorBundleManager.focusEditorBundle()

    /**
     * Visible area of the focused editor view in its own local coordinates; used to bound the
     * selection menu and the note popup.
     */
    private val editorVisibleRect get() = editorBundleManager.focusEditorView().localVisibleRectF()

    private fun initSystemBarLightMode() {
        requireActivity().initReaderSystemBarLightMode()
    }

    /**
     * attachEditorView comes first so the editor bundle has its view and handlers before the rest
     * is set up; all steps read binding, so this runs only after inflation.
     */
    private fun initReaderComponents() {
        attachEditorView()
        initStatusLayout()
        initSystemBarLightMode()
        initKeyEventHandler()
    }

    /**
     * Hands the focused editor bundle to the view model before any view binds to it;
     * attachPlayingTts may already have set the same bundle with a TTS bundle attached.
     */
    private fun initViewModel() {
        val editorBundle = this.focusedEditorBundle
        // Double tap is turned off for this reader's gesture handler.
        disableDoubleTap(editorBundle.uiBundle.handlerManager)
        viewModel.editorBundle = editorBundle
        viewModel.initTtsBundle()
        binding.readerViewDragLayout.setViewModel(viewModel)
        mainMenuLayout.setViewModel(viewModel)
        binding.layoutReadTtsBack.setViewModel(viewModel)

        // Null models are skipped, so the menu keeps its last theme until a non-null value
        // arrives.
        viewModel.docThemeStyleModelLiveData.observe(viewLifecycleOwner) { model: DocThemeStyleModel? ->
            model?.apply {
                mainMenuLayout.updateDocThemeModel(this)
            }
        }
        viewModel.docThemeStyleLiveData.observe(viewLifecycleOwner) { data: DocThemeStyleData? ->
            data?.apply {
                mainMenuLayout.updateDocThemeStyle(this)
            }
        }

        // Example: PROGRESS enables back handling and may pin the editor height; NONE disables it
        // and restores MATCH_PARENT.
        viewModel.readMainMenuType.observe(viewLifecycleOwner) { menuType: ReadMainMenuType ->
            backPressedCallback.isEnabled = menuType != ReadMainMenuType.NONE
            updateNavBarLayout(menuType)
            mainMenuLayout.updateMenuType(menuType)
        }
        // A config change refreshes both the reader status and the system status bar in the menu.
        viewModel.readerStatusConfigLiveData.observe(viewLifecycleOwner) {
            refreshStatus()
        }
        viewModel.updateCurrentPageInfoUILiveData.observe(viewLifecycleOwner) {
            updateReaderStatus()
        }
        viewModel.readerFontList.observe(viewLifecycleOwner) {
            mainMenuLayout.updateFontList(it)
        }
        viewModel.readerSystemFontList.observe(viewLifecycleOwner) {
            mainMenuLayout.updateSystemFontList(it)
        }
        viewModel.readerFallbackFontList.observe(viewLifecycleOwner) {
            mainMenuLayout.updateFallbackFontList(it)
        }
        viewModel.readerDocInfoLiveData.observe(viewLifecycleOwner) {
            mainMenuLayout.updateDocInfo()
        }
        viewModel.readerTocInfoLiveData.observe(viewLifecycleOwner) {
            mainMenuLayout.updateTocInfo(it)
        }
        // Only a true value triggers a theme refresh; false is ignored.
        viewModel.refreshThemeUIState.observe(viewLifecycleOwner) {
            if (it) {
                ThemeExt.refreshTheme()
            }
        }
        viewModel.animateAddBookmark.observe(viewLifecycleOwner) {
            if (it) {
                statusLayout.animateAddBookmark()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private fun refreshStatus() {
        updateReaderStatus()
        mainMenuLayout.updateSystemStatusBar()
    }

    /**
     * The book is passed as a JSON string under "arg_book"; a null result makes onViewCreated
     * finish the activity.
     */
    private fun parseReadBookArgument(): ReadBookModel? {
        return JSONUtils.parseObject(arguments?.getString("arg_book"), ReadBookModel::class.java)
    }

    /**
     * Handlers are registered under string keys on the bundle's event handler manager, one handler
     * per key.
     */
    private fun registerEventHandlers(editorBundle: EditorBundle) {
        editorBundle.uiBundle.eventHandlerManager.registerEventHandler(
            "statistic",
            StatisticsEventHandler(editorBundle)
        )
        editorBundle.uiBundle.eventHandlerManager.registerEventHandler(
            "reader_pagination",
            PaginationEventHandler(editorBundle)
        )

        editorBundle.uiBundle.eventHandlerManager.registerEventHandler(
            "reader_page_data",
            ReaderPageDataEventHandler(editorBundle)
        )
        editorBundle.uiBundle.eventHandlerManager.registerEventHandler(
            "reader_virtual_page",
            ReaderVirtualPageEventHandler(editorBundle)
        )

        screenOffTimerHandler = ScreenOffTimerEventHandler(editorBundle)
        editorBundle
            .uiBundle
            .eventHandlerManager
            .registerEventHandler("event_handler_screen_on", screenOffTimerHandler!!)
    }

    private fun registerTimeReceiver() {
        systemTimeReceiver.register(requireContext())
    }

    /**
     * The guide overlay is added only when ReaderGuide.isGuidePage() returns false; it is stacked
     * on top of the root view.
     */
    private fun showPageGuide() {
        if (ReaderGuide.isGuidePage()) {
            return
        }
        val readerPageGuide = ReaderPageGuideView(requireContext())
        (binding.root as ViewGroup).addView(readerPageGuide)
    }

    /**
     * Paired with registerTimeReceiver: registered in onResume, unregistered in onPause.
     */
    private fun unregisterTimeReceiver() {
        systemTimeReceiver.unregister(requireContext())
    }

    /**
     * Visibility is recomputed from a fresh ReaderStatusConfig on each call, then text info,
     * document info and page info are refreshed.
     */
    private fun updateReaderStatus() {
        statusLayout.updateReaderStatusVisible(ReaderStatusConfig.createReaderStatusConfig(viewModel))
        statusLayout.updateReaderStatusInfo(viewModel)
        mainMenuLayout.updateDocInfo()
        mainMenuLayout.updatePageInfo()
    }

    // Keeps the editor at its current height while the navigation bar is shown
    private fun updateNavBarLayout(menuType: ReadMainMenuType) {
        // Example: if the editor is 1800 px tall when a nav-bar menu opens, its height is pinned
        // to 1800; any other menu type resets it to MATCH_PARENT. Reassigning layoutParams
        // requests a new layout.
        val layoutParams = binding.llEditor.layoutParams
        if (menuType.showNavBar) {
            layoutParams.height = binding.llEditor.height
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.llEditor.layoutParams = layoutParams
    }

    // Copies the covers of the matching book from the loaded list into the current metadata
    private fun mergeMetadataCovers(list: List<Metadata>) {
        // Nothing happens without current metadata. The match is by uniqueId, and putAll
        // overwrites covers with the same key while keeping the others.
        val metadata = viewModel.readBookModel?.metadata ?: return
        val current = list.firstOrNull { it.uniqueId == metadata.uniqueId }
        current?.let {
            metadata.bookCovers.putAll(it.bookCovers)
        }
    }

    /**
     * Shifts the selection's right edge left by dp_12. It then places the menu inside the editor's
     * visible rect, offset by the editor view's y position in the layout.
     */
    private fun showSelectionMenu(selectionRect: RectF) {
        val selectionMenu = this.selectionMenu
        val offset = ResManager.getDimension(R.dimen.dp_12)
        // The transform is applied to the result of copy(), not to selectionRect directly.
        val menuRect = selectionRect.copy().transform(rightOffset = -offset)
        selectionMenu.updateLocation(menuRect, editorVisibleRect.copy(), mutableListOf(0f, binding.editorReadBook.y))
    }

    /**
     * Split screen is disabled here, so the split callbacks do nothing and the size is an empty
     * RectF.
     */
    override fun exitSplitScreen(goneView: View) {
    }

    override fun getSplitScreenSize(position: SplitScreenPosition): RectF {
        return RectF()
    }

    override fun isEnabledSplitScreen(): Boolean {
        return false
    }

    /**
     * Takes over a TTS session from the last editor bundle. It does nothing if there is no such
     * bundle or it has no TTS metadata.
     */
    private fun attachPlayingTts() {
        val holder = docCollectionBundle.lastEditorBundle() ?: return
        val editorBundle = holder.editorBundle ?: return
        if (editorBundle.ttsBundle.getMetadata() == null) {
            return
        }
        val sourceTtsBundle = editorBundle.ttsBundle
        // Same document: the focused bundle adopts the TTS bundle, the floating window's click
        // opens the TTS menu, and the main copy is told to detach. Other document: a window over
        // the other bundle opens a landscape activity or a dialog. Not playing: detach with the
        // true flag.
        if (sourceTtsBundle.isPlayingOrPaused()) {
            if (sourceTtsBundle.documentId() == viewModel.documentId()) {
                viewModel.editorBundle = focusedEditorBundle.apply { attachTtsBundle(sourceTtsBundle) }
                viewModel.createTtsWindow(requireActivity(), viewModel.ttsViewModel).addClickCallback {
                    viewModel.toggleReadMainMenu(ReadMainMenuType.TTS)
                    true
                }
                AppBundle.postEvent(DetachMainTtsEvent(sourceTtsBundle))
            } else {
                val ttsWindow = viewModel.createTtsWindow(requireActivity(), TtsViewModel(editorBundle))
                ttsWindow.addClickCallback {
                    if (ResManager.isLandscapeWindows()) {
                        DynamicTtsActivity.startDynamic(ttsWindow.context, ttsWindow)
                    } else {
                        ttsWindow.showTtsDialogController(childFragmentManager)
                    }
                    return@addClickCallback true
                }
            }
        } else {
            AppBundle.postEvent(DetachMainTtsEvent(sourceTtsBundle, true))
        }
    }

    /**
     * The menu is hidden only when it is open.
     */
    private fun hideSelectionMenu() {
        if (selectionMenu.isOpen) {
            selectionMenu.hide()
        }
    }

    /**
     * Called from onPause; nothing is posted to a destroyed bundle.
     */
    private fun postDocumentDeactivated() {
        if (focusedEditorBundle.isDestroyed()) {
            return
        }
        focusedEditorBundle.postEvent(DocumentDeactivatedEvent())
    }

    /**
     * Ignored until a document is open. If updateEditorMargin returns false, the view model
     * refreshes the content itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        if (!focusedEditorBundle.isDocumentOpen()) {
            return
        }
        statusLayout.updateBackgroundStatus()
        if (!statusLayout.updateEditorMargin(focusedEditorBundle.getDocLayoutType())) {
            viewModel.viewChangedUpdateContent()
        }
    }

    /**
     * Notch setup runs before super.onCreate; the book argument is parsed here, so it is available
     * to onCreateView and onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupNotchDisplay()
        super.onCreate(savedInstanceState)
        requireActivity().setSystemBarsBehavior()
        viewModel.readBookModel = parseReadBookArgument()
    }

    /**
     * Order matters. Components, including the editor view, come first, then TTS takeover, then
     * view model binding. Bus registrations follow, and the subscribe manager is built last with
     * the focused bundle and view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentReadBookBinding.inflate(inflater)
        initReaderComponents()
        attachPlayingTts()
        initViewModel()
        GlobalBundle.register(this)
        focusedEditorBundle.register(this)
        docCollectionBundle.register(this)
        ThemeBundle.register(this)
        subscribeManager = ReaderSubscribeManager(focusedEditorBundle, viewModel)
        return binding.root
    }

    /**
     * A playing or paused TTS is handed back to the main side first. DocumentClosedEvent is posted
     * while the bundle still exists, and the bundle manager is destroyed last.
     */
    override fun onDestroy() {
        if (this.focusedEditorBundle.ttsBundle.isPlayingOrPaused()) {
            GlobalBundle.postEvent(AttachMainTtsEvent(this.focusedEditorBundle.ttsBundle))
        }
        focusedEditorBundle.postEvent(DocumentClosedEvent(focusedEditorBundle.docId()))
        super.onDestroy()
        editorBundleManager.destroy()
    }

    /**
     * Mirrors onCreateView: the same four buses are unregistered, progress is saved with the true
     * flag, then the view model, subscribe manager and key handler are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        GlobalBundle.unregister(this)
        focusedEditorBundle.unregister(this)
        docCollectionBundle.unregister(this)
        ThemeBundle.unRegister(this)
        viewModel.saveMetadataProgress(true)
        viewModel.destroy()
        subscribeManager?.destroy()
        keyEventHandler?.destroy()
    }

    /**
     * Forwards touches to the screen-off timer; this is a no-op until registerEventHandlers has
     * created it.
     */
    override fun onDown(id: String) {
        screenOffTimerHandler?.onDown(id)
    }

    override fun onEditorFocusChanged(last: EditorBundle, current: EditorBundle) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTextSelectionMenuEvent(event: HideTextSelectionMenuEvent) {
        hideSelectionMenu()
    }

    /**
     * Metadata is updated only when uniqueId matches the open book, then the menu's document info
     * is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMetadataChangedEvent(event: MetadataChangedEvent) {
        val metadata = viewModel.readBookModel?.metadata ?: return
        if (metadata.uniqueId == event.metadata.metadata.uniqueId) {
            metadata.copyExtraInfo(event.metadata.metadata)
            mainMenuLayout.updateDocInfo()
        }
    }

    /**
     * Unlike onMetadataChangedEvent, there is no uniqueId check and no menu refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMetadataFavoriteChangedEvent(event: MetadataFavoriteChangedEvent) {
        val metadata = viewModel.readBookModel?.metadata ?: return
        metadata.copyExtraInfo(event.metadata.metadata)
    }

    /**
     * Paired with onResume: deactivates the document and stops system time updates.
     */
    override fun onPause() {
        super.onPause()
        postDocumentDeactivated()
        unregisterTimeReceiver()
    }

    /**
     * Both cover events merge their lists the same way through mergeMetadataCovers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadCoverAndMetadataResultEvent(result: ReadCoverAndMetadataResultEvent) {
        mergeMetadataCovers(result.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadCoverNotifyEvent(event: ReadCoverNotifyEvent) {
        mergeMetadataCovers(event.list)
    }

    /**
     * Landscape windows finish immediately; otherwise finishAfterTransition runs the exit
     * transition first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderCloseEvent(event: ReaderCloseEvent) {
        if (ResManager.isLandscapeWindows()) {
            requireActivity().finish()
        } else {
            requireActivity().finishAfterTransition()
        }
    }

    /**
     * The same view info is pushed to both the main menu and the status layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderViewInfoEvent(event: ReaderViewInfoEvent) {
        mainMenuLayout.updateReaderViewInfo(event.readerViewInfo)
        statusLayout.updateReaderViewInfo(event.readerViewInfo)
    }

    /**
     * The document is activated, the time receiver registered, and the clock refreshed at once
     * rather than waiting for the next tick.
     */
    override fun onResume() {
        super.onResume()
        postDocumentActivated()
        registerTimeReceiver()
        statusLayout.updateSystemTime()
    }

    /**
     * If updateEditorMargin returns true, nothing else is done. Otherwise the current document
     * style's text style is reapplied with both flags false; without a style model or current
     * style nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollTypeChangedEvent(event: ScrollTypeChangedEvent) {
        if (statusLayout.updateEditorMargin(focusedEditorBundle.getDocLayoutType())) {
            return
        }
        val value = viewModel.docThemeStyleModelLiveData.value ?: return
        val docStyle = value.currentDocStyle
        docStyle?.apply {
            viewModel.updateReaderTextStyle(docStyle.readerTextStyle, false, false)
        }
    }

    /**
     * The menu stays while a transform or selection handler is active and is hidden for any other
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShapeHandlerChangedEvent(event: ShapeHandlerChangedEvent) {
        val shapeHandlerManager = focusedEditorBundle.uiBundle.handlerManager.shapeHandlerManager
        if (shapeHandlerManager.isTransformHandler() || shapeHandlerManager.isSelectionHandler()) {
            return
        }
        selectionMenu.hide()
    }

    /**
     * The popup is bounded by the editor's visible rect and offset by the editor view's top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAnnotationNoteMenuEvent(event: ShowAnnotationNoteMenuEvent) {
        PopupAnnotationNote(requireActivity(), focusedEditorBundle, event.info)
            .showPopup(editorVisibleRect.copy(), binding.editorReadBook.top)
    }

    /**
     * Order matters: the bundle and max width are set before the selection update, which yields
     * selectionRect, and the menu is positioned before it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAnnotationSelectionMenuEvent(event: ShowAnnotationSelectionMenuEvent) {
        selectionMenu.setEditorBundle(focusedEditorBundle)
        selectionMenu.setMaxMenuWidth(editorVisibleRect.width().toInt())
        selectionMenu.updateAnnotationSelection(event.info)
        showSelectionMenu(selectionMenu.selectionRect)
        selectionMenu.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCurrentPageDataEvent(event: ShowCurrentPageDataEvent) {
        viewModel.showCurrentPageData()
    }

    /**
     * Both guide events open the PROGRESS menu first so the guide has a menu to point into.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGuideBookmarkEvent(event: ShowGuideBookmarkEvent) {
        viewModel.toggleReadMainMenu(ReadMainMenuType.PROGRESS)
        binding.layoutReadMainMenu.showGuideBookmark()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGuideNoteEvent(event: ShowGuideNoteEvent) {
        viewModel.toggleReadMainMenu(ReadMainMenuType.PROGRESS)
        binding.layoutReadMainMenu.showGuideNote()
    }

    /**
     * Same sequence as the annotation menu, but fed with a text selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTextSelectionMenuEvent(event: ShowTextSelectionMenuEvent) {
        selectionMenu.setEditorBundle(focusedEditorBundle)
        selectionMenu.setMaxMenuWidth(editorVisibleRect.width().toInt())
        selectionMenu.updateTextSelection(event.info)
        showSelectionMenu(selectionMenu.selectionRect)
        selectionMenu.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemTimeTickEvent(event: SystemTimeTickEvent) {
        statusLayout.updateSystemTime()
    }

    /**
     * Without a parsed book model the activity finishes and nothing is opened; otherwise the
     * document is opened, then the page guide is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.readBookModel == null) {
            requireActivity().finish()
            return
        }
        viewModel.openDocument(editorBundleManager, viewModel.readBookModel!!)
        showPageGuide()
    }

    /**
     * While scrolling, status info is refreshed only if refresh-on-scroll is enabled in AppConfig
     * and the page id has changed, which skips updates within the same page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualDocViewInfoEvent(event: VirtualDocViewInfoEvent) {
        if (!focusedEditorBundle.isDocumentOpen()) {
            return
        }
        if (event.isScrolling && AppConfig.isEnabledRefreshViewOnScrolling &&
            statusLayout.isPageIdChanged(event.virtualDocViewInfo)
        ) {
            statusLayout.updateReaderStatusInfo(viewModel)
        }
    }

    override fun splitScreen(editorView: View, position: SplitScreenPosition) {

    }

    private fun postDocumentActivated() {
        if (focusedEditorBundle.isDestroyed()) {
            return
        }
        focusedEditorBundle.postEvent(DocumentActivatedEvent())
    }

    /**
     * Only the first editor view handler is used; it is bound to the activity and the fragment's
     * editor view before its bundle gets the handlers.
     */
    private fun attachEditorView() {
        val editorBundleHandler = editorBundleManager.firstEditorViewHandler
        editorBundleHandler.attachActivity(requireActivity())
        editorBundleHandler.initEditorView(binding.editorReadBook)
        registerEventHandlers(editorBundleHandler.editorBundle)
    }

    private fun disableDoubleTap(handlerManager: HandlerManager) {
        handlerManager.isEnabledDoubleTap = false
    }

    private fun initKeyEventHandler() {
        keyEventHandler = ReaderKeyEventHandler(requireActivity(), viewModel)
        keyEventHandler?.init()
    }

    /**
     * Display in the notch area is requested only on devices that report a notch.
     */
    private fun setupNotchDisplay() {
        val notchDevice = DeviceFactory.getNotchDevice()
        if (!notchDevice.hasNotch(requireActivity())) {
            return
        }
        notchDevice.setDisplayInNotch(requireActivity())
    }

    /**
     * The status layout is bound to the views, given the book model, and its background and
     * visibility are set before any status update runs.
     */
    private fun initStatusLayout() {
        statusLayout.init(binding)
        statusLayout.initReaderLayout(viewModel.readBookModel)
        statusLayout.updateBackgroundStatus()
        statusLayout.updateReaderStatusVisible(ReaderStatusConfig.createReaderStatusConfig(viewModel))
    }
}
