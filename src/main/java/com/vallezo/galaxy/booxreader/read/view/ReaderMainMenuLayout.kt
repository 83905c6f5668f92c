/*
 * A full-screen reader overlay that shows one menu panel at a time over the page and keeps the
 * system status and navigation bars in step with that panel. Bottom-bar clicks and TTS panel
 * callbacks do not switch panels themselves: they call toggleMenu, which hands the requested
 * ReadMainMenuType to the view model. updateMenuType maps a type to one of the show methods and
 * then sets the navigation bar. Every show method first calls resetMenuViews, so only the
 * requested panel stays visible. The view model is the shared state: until setViewModel runs,
 * toggling and starting TTS do nothing.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.fadeInAnimation
import com.vallezo.galaxy.booxreader.common.extension.isPhoneLandscapeWindows
import com.vallezo.galaxy.booxreader.common.extension.setNavBarColor
import com.vallezo.galaxy.booxreader.common.extension.showNavBar
import com.vallezo.galaxy.booxreader.common.extension.showStatusBar
import com.vallezo.galaxy.booxreader.common.extension.hideNavigationBar as hideSystemNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.hideStatusBar as hideSystemStatusBar
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.common.view.GuideWindow
import com.vallezo.galaxy.booxreader.databinding.LayoutReadMainMenuBinding
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.tts.extension.TtsPermission
import com.vallezo.galaxy.booxreader.ui.activity.DynamicTtsActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Overlay host whose children come from LayoutReadMainMenuBinding; it paints itself through
 * TintFrameLayout and re-applies the navigation bar colour in tint.
 */
class ReaderMainMenuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this view on first access, which happens in init, so every child
     * exists before any listener is set.
     */
    private val binding by lazy {
        LayoutReadMainMenuBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Null until setViewModel; every use is null-guarded, so earlier calls are silent no-ops.
     */
    private var viewModel: ReaderBookViewModel? = null
    /**
     * Null without a view model; null counts as not FIXED, which selects the reflow style panel
     * and keeps the TTS button visible.
     */
    private val docLayoutType: DocLayoutType?
        get() = viewModel?.docLayoutType

    init {
        // Giving the container a click listener makes it clickable, so taps on the panel area are
        // consumed here and do not reach vEmptyContent, which would close the menu.
        binding.vContainerPlace.setOnClickListener(this::onContainerPlaceClick)
        binding.vEmptyContent.setOnClickListener(this::onEmptyContentClick)
        binding.layoutBottomMenu.ivTts.setOnClickListener(this::onTtsButtonClick)
        binding.layoutBottomMenu.ivToc.setOnClickListener(this::onTocButtonClick)
        binding.layoutBottomMenu.ivTheme.setOnClickListener(this::onThemeButtonClick)
        binding.layoutBottomMenu.ivNightMode.setOnClickListener(this::onNightModeButtonClick)
        binding.layoutBottomMenu.ivOther.setOnClickListener(this::onOtherButtonClick)
        // TTS panel callbacks: jumping to the playing page or an orientation change closes the
        // menu, and closing the panel falls back to the progress menu.
        binding.layoutTts.setPlayingPageCallback { onPlayingPageRequested() }
        binding.layoutTts.setOrientationChangedCallback { toggleMenu(ReadMainMenuType.NONE) }
        binding.layoutTts.setCloseCallback { toggleMenu(ReadMainMenuType.PROGRESS) }

        // Insets are read from the root so the navigation bar spacer can be sized whenever the
        // system bars change.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            onApplyWindowInsets(view, insets)
        }
    }

    /**
     * Reached from the permission subscription; it starts or resumes TTS, then requests the TTS
     * panel through the view model.
     */
    private fun onTtsPermissionResult(viewModel: ReaderBookViewModel, granted: Boolean) {
        startCurrentBookTtsImpl(viewModel)
        toggleMenu(ReadMainMenuType.TTS)
    }

    private fun onContainerPlaceClick(view: View) {
        // do nothing.
    }

    /**
     * The empty area above the panels acts as a tap-outside target that closes the whole menu.
     */
    private fun onEmptyContentClick(view: View) {
        toggleMenu(ReadMainMenuType.NONE)
    }

    /**
     * Unlike the other tabs, TTS goes through the permission check before any panel is requested;
     * each tab also logs a toolbar statistics event.
     */
    private fun onTtsButtonClick(view: View) {
        startCurrentBookTts()
        OnyxStatisticsEventHandler.readerToolbarEvent("tts")
    }

    private fun onTocButtonClick(view: View) {
        toggleMenu(ReadMainMenuType.TOC)
        OnyxStatisticsEventHandler.readerToolbarEvent("catalog")
    }

    private fun onThemeButtonClick(view: View) {
        toggleMenu(ReadMainMenuType.Theme)
        OnyxStatisticsEventHandler.readerToolbarEvent("typography")
    }

    private fun onNightModeButtonClick(view: View) {
        toggleMenu(ReadMainMenuType.NIGHT_MODE)
        OnyxStatisticsEventHandler.readerToolbarEvent("brightness")
    }

    private fun onOtherButtonClick(view: View) {
        toggleMenu(ReadMainMenuType.MORE_SETTING)
        OnyxStatisticsEventHandler.readerToolbarEvent("setting")
    }

    /**
     * Sets the spacer height to the navigation bar's bottom inset (a 48 px bar gives a 48 px
     * spacer), so panels sit above the bar. The insets are returned unconsumed.
     */
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val vNavigationBar = binding.layoutNavigationBar
        vNavigationBar.setLayoutHeight(systemBarInsets.bottom)
        return insets
    }

    /**
     * Document menu: the bottom bar and divider are hidden and the status bar is hidden too, so
     * the panel stands alone.
     */
    fun showDocMoreMenu() {
        resetMenuViews()
        hideStatusBar()
        binding.layoutBottomMenu.root.setViewVisibleOrGone(false)
        binding.layoutDocMoreMenu.setViewVisibleOrGone(true)
        binding.vDivider.setViewVisibleOrGone(false)
        setViewVisibleOrGone(true)
    }

    /**
     * Returns at once when ReaderGuide.isGuideTheme() is true. Otherwise the theme guide is queued
     * with a delay, anchored on the theme button.
     */
    fun showGuideTheme() {
        if (ReaderGuide.isGuideTheme()) {
            return
        }

        ReaderGuide.showGuideDelay(binding.layoutBottomMenu.root, "guide_theme") {
            // The menu may have closed during the delay, and a guide over a hidden menu would
            // point at nothing.
            if (!isVisible) {
                return@showGuideDelay
            }

            // The note or bookmark guide window may be showing at this moment.
            val isNoteVisible = ReaderGuide.isGuideWindowShow("guide_note")
            val isBookmarkVisible = ReaderGuide.isGuideWindowShow("guide_bookmark")
            // Note and bookmark guides take priority; the theme guide is skipped rather than
            // stacked over them.
            if (isNoteVisible || isBookmarkVisible) {
                return@showGuideDelay
            }

            val host = ViewLocator.getActivity(this)
            val anchor = binding.layoutBottomMenu.ivTheme
            val guideView = GuideWindow.create(host, "guide_theme", anchor)
            guideView.show()
        }
    }

    /**
     * Marks the tab selected, then calls onShow only after the panel is made visible.
     */
    fun showMoreSettingMenu() {
        resetMenuViews()
        updateSystemStatusBar()
        binding.layoutBottomMenu.ivOther.isSelected = true
        binding.layoutMoreSetting.setViewVisibleOrGone(true)
        binding.layoutMoreSetting.onShow()
        setViewVisibleOrGone(true)
    }

    fun showNightModeMenu() {
        resetMenuViews()
        updateSystemStatusBar()
        binding.layoutBottomMenu.ivNightMode.isSelected = true
        binding.layoutNightMode.setViewVisibleOrGone(true)
        setViewVisibleOrGone(true)
    }

    /**
     * Unlike the tab panels, the progress panel hides the empty area and divider but keeps the
     * bottom bar, and fades in instead of appearing instantly.
     */
    fun showProgressMenu() {
        resetMenuViews()

        // The status bar is shown only when the window is not in landscape.
        if (!ResManager.isLandscapeWindows()) {
            this.showStatusBar(primaryColor)
        }
        binding.vEmptyContent.setViewVisibleOrGone(false)
        binding.vDivider.setViewVisibleOrGone(false)
        binding.layoutProgress.fadeInAnimation()
        setViewVisibleOrGone(true)
    }

    /**
     * Theme sub-panel: it replaces the bottom bar and leaves the system status bar as the previous
     * menu set it.
     */
    fun showFontChooseMenu() {
        resetMenuViews()
        binding.layoutFontChoose.setViewVisibleOrGone(true)
        binding.layoutBottomMenu.root.setViewVisibleOrGone(false)
        setViewVisibleOrGone(true)
    }

    /**
     * Same pattern as the font chooser, for the extra reflow style options.
     */
    fun showReflowStyleMoreMenu() {
        resetMenuViews()
        binding.layoutReflowStyleMore.setViewVisibleOrGone(true)
        binding.layoutBottomMenu.root.setViewVisibleOrGone(false)
        setViewVisibleOrGone(true)
    }

    fun showThemeMenu() {
        resetMenuViews()
        // show menu. and set tab button status.
        updateSystemStatusBar()
        binding.layoutBottomMenu.ivTheme.isSelected = true
        // Fixed-layout documents get the fixed style panel; any other or unknown layout gets the
        // reflow style panel.
        if (docLayoutType == DocLayoutType.FIXED) {
            binding.layoutFixedStyle.setViewVisibleOrGone(true)
        } else {
            binding.layoutReflowStyle.setViewVisibleOrGone(true)
        }
        setViewVisibleOrGone(true)
    }

    /**
     * The contents list hides the status bar, the empty area and the divider, so it fills the
     * overlay above the bottom bar.
     */
    fun showTocMenu() {
        resetMenuViews()
        hideStatusBar()
        binding.layoutBottomMenu.ivToc.isSelected = true
        binding.vEmptyContent.setViewVisibleOrGone(false)
        binding.vDivider.setViewVisibleOrGone(false)
        binding.layoutToc.setViewVisibleOrGone(true)
        setViewVisibleOrGone(true)
    }

    /**
     * Phone landscape: no panel is built. The menu is closed and an activity is started only when
     * a TTS window already exists.
     */
    fun showTtsMenu() {
        // In phone landscape windows the menu is closed and the playing tts opens in its own activity.
        val ttsWindow = viewModel?.playingTtsWindow
        val context = this.context
        if (context.isPhoneLandscapeWindows()) {
            toggleMenu(ReadMainMenuType.NONE)
            if (ttsWindow != null) {
                DynamicTtsActivity.startDynamic(context, ttsWindow)
            }
            return
        }

        // Both system bars use background_color_01 here instead of primaryColor, and the bottom
        // bar, empty area and divider are hidden so the TTS panel takes the overlay.
        resetMenuViews()
        this.showStatusBar(ThemeUtils.getColorById(R.color.background_color_01))
        this.showNavBar(ThemeUtils.getColorById(R.color.background_color_01))
        binding.layoutBottomMenu.ivTts.isSelected = true
        binding.layoutBottomMenu.root.setViewVisibleOrGone(false)
        binding.vEmptyContent.setViewVisibleOrGone(false)
        binding.vDivider.setViewVisibleOrGone(false)
        binding.layoutTts.setViewVisibleOrGone(true)
        setViewVisibleOrGone(true)
    }

    /**
     * Without a view model nothing happens. The permission check's emitted value is handed to
     * onTtsPermissionResult together with the captured view model.
     */
    fun startCurrentBookTts() {
        val viewModel = this.viewModel ?: return
        TtsPermission.checkPermission(ViewLocator.getActivity(this))
                .subscribeWithDefault(Consumer<Boolean> { granted ->
                    onTtsPermissionResult(viewModel, granted)
                })
    }

    /**
     * Not yet playing: creates the TTS window, whose click callback re-opens the TTS panel, binds
     * the panel to the book's TTS view model and starts playback with toggleTts. Already playing:
     * resumeTts decides whether to restart.
     */
    private fun startCurrentBookTtsImpl(viewModel: ReaderBookViewModel) {
        if (!viewModel.isCurrentBookTtsPlaying()) {
            viewModel.createTtsWindow(ViewLocator.getActivity(this), viewModel.ttsViewModel)
                    .addClickCallback { _ ->
                        viewModel.toggleReadMainMenu(ReadMainMenuType.TTS)
                        true
                    }
            binding.layoutTts.setTtsViewModel(viewModel.ttsViewModel)
            viewModel.ttsViewModel.toggleTts()
        } else {
            resumeTts(viewModel)
        }
    }

    /**
     * Leaves TTS alone when the editor bundle or TTS bundle is missing, or when TTS is on the page
     * being read and is playing or paused. Example: TTS on page 5 while the reader shows page 8
     * pauses, clears the play data and toggles, so reading restarts from the current position.
     */
    private fun resumeTts(viewModel: ReaderBookViewModel) {
        // judge whether to start tts or pause tts.
        val bundle = viewModel.editorBundle ?: return
        // Whether the tts in the play or tts pause ?
        val ttsBundle = viewModel.ttsViewModel.ttsBundle ?: return
        val pageId = ttsBundle.pageId
        val currentPageId = bundle.displayBundle.readerViewInfo.pageId
        if (pageId == currentPageId && ttsBundle.isPlayingOrPaused()) {
            return
        }

        // First pause the playing tts, then refresh tts to currently reading position after cleaning ttsBundle data.
        ttsBundle.pauseTts()
        ttsBundle.clearPlayData()
        ttsBundle.toggleTts()
    }

    /**
     * NONE is skipped because hideMenuState has already hidden the navigation bar. The bar shows
     * only when the type asks for it and the window is not phone landscape.
     */
    private fun updateNavBarVisibility(menuType: ReadMainMenuType) {
        if (menuType == ReadMainMenuType.NONE) {
            return
        }
        val show = menuType.showNavBar && !context.isPhoneLandscapeWindows()
        if (show) {
            this.showNavBar(primaryColor)
        } else {
            hideNavigationBar()
        }
        // The spacer follows the bar, so no empty gap is left when the bar is hidden.
        binding.layoutNavigationBar.setViewVisibleOrGone(show)
    }

    /**
     * TTS is offered only for non-fixed layouts; this runs on every page info update.
     */
    private fun updateTtsButtonVisibility() {
        binding.layoutBottomMenu.ivTts.setViewVisibleOrGone(docLayoutType != DocLayoutType.FIXED)
    }

    /**
     * Showing the overlay may queue the theme guide; hiding it cancels all three guides so none is
     * left floating over the page.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            showGuideTheme()
        } else {
            // Cancel the guide windows when the menu is hidden.
            ReaderGuide.cancelGuideWindow(
                    "guide_theme",
                    "guide_note",
                    "guide_bookmark"
            )
        }
    }

    /**
     * The menu is closed first; the jump happens only while this book's TTS is playing.
     */
    private fun onPlayingPageRequested() {
        toggleMenu(ReadMainMenuType.NONE)
        val viewModel = this.viewModel ?: return
        if (viewModel.isCurrentBookTtsPlaying()) {
            viewModel.ttsViewModel.gotoPlayingPage()
        }
    }

    /**
     * Passes the view model to every child panel. The TTS panel is bound to the playing window's
     * TTS view model when a window exists, otherwise to the book's own.
     */
    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.viewModel = readerBookViewModel
        binding.layoutFixedStyle.setViewModel(readerBookViewModel)
        binding.layoutReflowStyle.setViewModel(readerBookViewModel)
        binding.layoutReflowStyleMore.setViewModel(readerBookViewModel)
        binding.layoutFontChoose.setViewModel(readerBookViewModel)
        binding.layoutProgress.setViewModel(readerBookViewModel)
        binding.layoutNightMode.setViewModel(readerBookViewModel)
        binding.layoutAutoReading.setViewModel(readerBookViewModel)
        binding.layoutMoreSetting.setViewModel(readerBookViewModel)
        binding.layoutToc.setViewModel(readerBookViewModel)
        binding.layoutDocMoreMenu.setViewModel(readerBookViewModel)
        val ttsViewModel = readerBookViewModel.playingTtsWindow?.ttsViewModel ?: readerBookViewModel.ttsViewModel
        binding.layoutTts.setTtsViewModel(ttsViewModel)
        // Deferred to a later main-thread message, after this call returns.
        post { updateSystemStatusBar() }
    }

    /**
     * Bookmark guide: skipped when ReaderGuide.isGuideBookmark() is true. It replaces any theme
     * guide and is anchored on the contents button.
     */
    fun showGuideBookmark() {
        if (ReaderGuide.isGuideBookmark()) {
            return
        }

        ReaderGuide.showGuideDelay(binding.layoutBottomMenu.root, "guide_bookmark") {
            // Close the guide theme window first.
            ReaderGuide.cancelGuideWindow("guide_theme")
            val host = ViewLocator.getActivity(this)
            val anchor = binding.layoutBottomMenu.ivToc
            val guideView = GuideWindow.create(host, "guide_bookmark", anchor)
            guideView.show()
        }
    }

    /**
     * Note guide, same pattern as the bookmark guide and on the same anchor.
     */
    fun showGuideNote() {
        if (ReaderGuide.isGuideNote()) {
            return
        }

        ReaderGuide.showGuideDelay(binding.layoutBottomMenu.root, "guide_note") {
            // Close the guide theme window first.
            ReaderGuide.cancelGuideWindow("guide_theme")
            val host = ViewLocator.getActivity(this)
            val anchor = binding.layoutBottomMenu.ivToc
            val guideView = GuideWindow.create(host, "guide_note", anchor)
            guideView.show()
        }
    }

    /**
     * Clears all panels and hides the overlay unless hideSelf is false, as in showAutoReadingMenu.
     * The status bar follows config and the navigation bar is hidden.
     */
    fun hideMenuState(hideSelf: Boolean = true) {
        resetMenuViews(hideSelf)
        updateSystemStatusBar()
        hideNavigationBar()
    }

    /**
     * After a theme change, the activity's navigation bar is recoloured to match the popup
     * background.
     */
    override fun tint() {
        super.tint()
        ViewLocator.getActivity(this).setNavBarColor(primaryColor)
    }

    /**
     * Read on every access, so it follows the currently applied theme.
     */
    private val primaryColor
        get() = ThemeUtils.getColorById(R.color.theme_reader_popup_background_color)

    /**
     * The view model decides what to show; without it this does nothing.
     */
    fun toggleMenu(menuType: ReadMainMenuType) {
        viewModel?.toggleReadMainMenu(menuType)
    }

    fun updateDocInfo() {
        binding.layoutDocMoreMenu.updateBookInfo()
        binding.layoutDocMoreMenu.loadThumbnail()
    }

    fun updateDocThemeModel(docThemeStyleModel: DocThemeStyleModel) {
        binding.layoutFixedStyle.updateDocThemeModel(docThemeStyleModel)
        binding.layoutReflowStyle.updateDocThemeModel(docThemeStyleModel)
        binding.layoutReflowStyleMore.updateDocThemeModel(docThemeStyleModel)
        binding.layoutFontChoose.updateDocThemeModel(docThemeStyleModel)
    }

    fun updateDocThemeStyle(docThemeStyle: DocThemeStyleData) {
        binding.layoutFixedStyle.updateDocThemeStyle(docThemeStyle)
        binding.layoutReflowStyle.updateDocThemeStyle(docThemeStyle)
    }

    fun updateFallbackFontList(fontModel: ReaderFontModel) {
        binding.layoutFontChoose.updateFallbackFontList(fontModel)
    }

    fun updateFontList(fontModel: ReaderFontModel) {
        binding.layoutFontChoose.updateFontList(fontModel)
        binding.layoutReflowStyle.updateFontModel(fontModel)
    }

    /**
     * Any type not listed changes no panel, but the navigation bar update below still runs for it.
     */
    fun updateMenuType(menuType: ReadMainMenuType) {
        when (menuType) {
            ReadMainMenuType.NONE -> hideMenuState()
            ReadMainMenuType.PROGRESS -> showProgressMenu()
            ReadMainMenuType.Theme -> showThemeMenu()
            ReadMainMenuType.NIGHT_MODE -> showNightModeMenu()
            ReadMainMenuType.MORE_SETTING -> showMoreSettingMenu()
            ReadMainMenuType.TTS -> showTtsMenu()
            ReadMainMenuType.TOC -> showTocMenu()
            ReadMainMenuType.THEME_MORE -> showReflowStyleMoreMenu()
            ReadMainMenuType.THEME_FONT -> showFontChooseMenu()
            ReadMainMenuType.AUTO_READER, ReadMainMenuType.AUTO_READER_MENU -> showAutoReadingMenu(menuType)
            ReadMainMenuType.DOC_MORE_MENU -> showDocMoreMenu()
            else -> {}
        }
        updateNavBarVisibility(menuType)
    }

    fun updatePageInfo() {
        binding.layoutProgress.updatePageInfo()
        updateTtsButtonVisibility()
    }

    fun updateReaderViewInfo(readerViewInfo: ReaderViewInfo) {
        binding.layoutProgress.updateReaderViewInfo(readerViewInfo)
    }

    fun updateSystemFontList(fontModel: ReaderFontModel) {
        binding.layoutFontChoose.updateSystemFontList(fontModel)
    }

    /**
     * The config flag decides whether the status bar is hidden or shown transparent over the page.
     */
    fun updateSystemStatusBar() {
        if (ReaderConfigManager.isHideSystemBar()) {
            hideStatusBar()
        } else {
            this.showStatusBar(Color.TRANSPARENT)
        }
    }

    fun updateTocInfo(tocInfo: ReaderTocInfo) {
        binding.layoutToc.updateTocInfo(tocInfo)
    }

    /**
     * Returns the overlay to its base state: no tab selected; empty area, divider and bottom bar
     * shown; every panel hidden. Show methods call it first and then override only what they need.
     */
    fun resetMenuViews(hideSelf: Boolean = false) {
        binding.layoutBottomMenu.layoutBottomMenuList.children.forEach { v ->
            v.isSelected = false
        }
        binding.vEmptyContent.setViewVisibleOrGone(true)
        binding.vDivider.setViewVisibleOrGone(true)
        binding.layoutBottomMenu.root.setViewVisibleOrGone(true)
        binding.layoutTts.setViewVisibleOrGone(false)
        binding.layoutToc.setViewVisibleOrGone(false)
        binding.layoutProgress.setViewVisibleOrGone(false)
        binding.layoutDocMoreMenu.setViewVisibleOrGone(false)
        binding.layoutAutoReading.setViewVisibleOrGone(false)
        binding.layoutNightMode.setViewVisibleOrGone(false)
        binding.layoutMoreSetting.setViewVisibleOrGone(false)
        binding.layoutFixedStyle.setViewVisibleOrGone(false)
        binding.layoutReflowStyle.setViewVisibleOrGone(false)
        binding.layoutReflowStyleMore.setViewVisibleOrGone(false)
        binding.layoutFontChoose.setViewVisibleOrGone(false)
        if (hideSelf) {
            setViewVisibleOrGone(false)
        }
    }

    fun hideNavigationBar() {
        ViewLocator.getActivity(this).hideSystemNavigationBar()
    }

    fun hideStatusBar() {
        ViewLocator.getActivity(this).hideSystemStatusBar()
    }

    /**
     * When auto-reading is already open, only the sub-mode is forwarded, with no reset. Otherwise
     * the overlay is cleared but kept visible, the panel replaces all chrome, and current TTS is
     * stopped.
     */
    fun showAutoReadingMenu(menuType: ReadMainMenuType) {
        if (binding.layoutAutoReading.isVisible) {
            binding.layoutAutoReading.toggleMenu(menuType)
            return
        }
        hideMenuState(false)
        binding.vEmptyContent.setViewVisibleOrGone(false)
        binding.vDivider.setViewVisibleOrGone(false)
        binding.layoutBottomMenu.root.setViewVisibleOrGone(false)
        binding.layoutAutoReading.setViewVisibleOrGone(true)
        binding.layoutAutoReading.toggleMenu(menuType)
        setViewVisibleOrGone(true)
        viewModel?.stopCurrentBookTts()
        OnyxStatisticsEventHandler.readerAutoReadEvent(true)
    }
}
