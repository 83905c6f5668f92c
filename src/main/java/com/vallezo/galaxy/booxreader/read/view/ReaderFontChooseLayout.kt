/*
 * Shows one of three panels at a time inside this frame and starts on the document font list. Data
 * comes in through setViewModel and the update methods, which hand the current style model and
 * font lists to the adapters. Clicks go out by changing the view model's current
 * DocThemeStyleModel in place through updateCurrentStyle, which then passes the model's reader
 * text style back to the view model. Cloud font downloads live in downloadHandler, whose callbacks
 * redraw the row of each task. Style changes, imports and removals do nothing until setViewModel
 * has been called, but switching panels and starting a download work without it.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.filepicker.FilePickerBuilder
import com.vallezo.android.sdk.reader.db.model.DocThemeFontInfo
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.reader.extension.setBodyTagFontMapping
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderFontChooseContainerBinding
import com.vallezo.galaxy.booxreader.read.action.font.ImportLocalFontsAction
import com.vallezo.galaxy.booxreader.read.action.font.RemoveLocalFontsAction
import com.vallezo.galaxy.booxreader.read.action.style.RemoveDocThemeStyleFont
import com.vallezo.galaxy.booxreader.read.data.DocThemeStyleModel
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel
import com.vallezo.galaxy.booxreader.read.data.fontExist
import com.vallezo.galaxy.booxreader.read.data.getFontPath
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory
import com.vallezo.galaxy.booxreader.read.utils.ReaderFontDownloadHandler
import com.vallezo.galaxy.booxreader.read.utils.ReaderFontDownloadTask
import com.vallezo.galaxy.booxreader.read.view.adapter.FallbackFontTouchHelperCallback
import com.vallezo.galaxy.booxreader.read.view.adapter.ReaderFallbackFontListAdapter
import com.vallezo.galaxy.booxreader.read.view.adapter.ReaderFontListAdapter
import com.vallezo.galaxy.booxreader.read.view.adapter.ReaderSystemFontListAdapter
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

/**
 * 字体选择面板：文档字体列表（默认、系统字体入口、本地和云端字体），系统字体列表，以及备用字体列表。
 *
 * A chosen font becomes the current style's font for the document language; a cloud font is
 * downloaded first and chosen when its download completes. Fallback fonts are switched on and off
 * by a click and put in order by dragging the chosen ones.
 */
class ReaderFontChooseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Null until setViewModel is called. Each action reads the current style from this view model
     * when it runs and does not keep a copy.
     */
    private var viewModel: ReaderBookViewModel? = null

    /**
     * Lazy, but initLists touches it first during construction, so the layout is inflated then.
     * The true argument attaches the inflated root to this frame.
     */
    private val binding: LayoutReaderFontChooseContainerBinding by lazy {
        LayoutReaderFontChooseContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val fontAdapter = ReaderFontListAdapter()
    private val systemFontAdapter = ReaderSystemFontListAdapter()
    private val fallbackFontAdapter = ReaderFallbackFontListAdapter()
    /**
     * The drag helper works on fallbackFontAdapter, and applyFallbackOrder later reads that
     * adapter's item order as the order the user dragged.
     */
    private val fallbackDragCallback = FallbackFontTouchHelperCallback(fallbackFontAdapter)
    /**
     * Progress and completion come back as function references into this view. The position of
     * each task is the fontAdapter row that was passed to startDownload.
     */
    private val downloadHandler = ReaderFontDownloadHandler(::onDownloadProgress, ::onDownloadCompleted)

    /**
     * Kotlin initialises properties in declaration order, so the adapters and handler above are
     * already set when this block runs. Moving them below it would leave them null inside
     * initLists.
     */
    init {
        initLists()
        initListeners()
        // The system font panel and the fallback panel start hidden.
        showPanel(binding.layoutFontChoose)
    }

    private fun initLists() {
        // Font rows share a row in pairs; dividers take the whole row.
        binding.rvFontList.layoutManager = GridLayoutManager(context, FONT_SPAN_COUNT)
        binding.rvFontList.adapter = fontAdapter
        binding.rvSystemFontList.layoutManager = LinearLayoutManager(context)
        binding.rvSystemFontList.adapter = systemFontAdapter
        binding.rvFallbackFontList.layoutManager = LinearLayoutManager(context)
        binding.rvFallbackFontList.adapter = fallbackFontAdapter
        fallbackDragCallback.attachToRecyclerView(binding.rvFallbackFontList)

        // Only the position is passed on. Each handler looks the item up again and returns if the
        // position no longer holds one.
        fontAdapter.setOnItemClickListener { _, _, position -> onFontClick(position) }
        fontAdapter.setOnItemLongClickListener { _, _, position -> onFontLongClick(position) }
        systemFontAdapter.setOnItemClickListener { _, _, position -> onSystemFontClick(position) }
        fallbackFontAdapter.setOnItemClickListener { _, _, position -> onFallbackFontClick(position) }
        fallbackFontAdapter.setOnItemLongClickListener { _, _, position ->
            // Only chosen fallback fonts are enabled, so only they can be dragged.
            fallbackDragCallback.startDrag(position)
            // Returning true reports the long press as handled.
            true
        }
    }

    private fun initListeners() {
        // This does not hide the view itself. It asks the view model to toggle the Theme main
        // menu.
        binding.ivFontClose.click { viewModel?.toggleReadMainMenu(ReadMainMenuType.Theme) }
        binding.layoutImportFont.click { importFonts() }
        binding.layoutFallbackFontSetting.click { showPanel(binding.layoutFallbackFont) }
        binding.ivSystemFontClose.click { showPanel(binding.layoutFontChoose) }
        // Dragging only changes the adapter. The new order reaches the style here, when this panel
        // is closed, before the font list is shown again.
        binding.ivFallbackFontClose.click {
            applyFallbackOrder()
            showPanel(binding.layoutFontChoose)
        }
    }

    /**
     * After each call exactly one of the three panels is visible. A view that is not one of them
     * hides all three.
     */
    private fun showPanel(panel: View) {
        binding.layoutFontChoose.setViewVisibleOrGone(panel == binding.layoutFontChoose)
        binding.layoutSystemFont.setViewVisibleOrGone(panel == binding.layoutSystemFont)
        binding.layoutFallbackFont.setViewVisibleOrGone(panel == binding.layoutFallbackFont)
    }

    fun setViewModel(viewModel: ReaderBookViewModel) {
        this.viewModel = viewModel
        // If the LiveData already holds a model, it is applied at once, so the lists show the
        // current choice without waiting for the next update.
        viewModel.docThemeStyleModelLiveData.value?.let { updateDocThemeModel(it) }
    }

    fun updateDocThemeModel(docThemeStyleModel: DocThemeStyleModel) {
        fontAdapter.updateDocThemeStyleModel(docThemeStyleModel)
        systemFontAdapter.updateDocThemeStyleModel(docThemeStyleModel)
        fallbackFontAdapter.docThemeModel = docThemeStyleModel
        // sortList runs after the new model is assigned, so it sorts with the new style.
        fallbackFontAdapter.sortList()
    }

    fun updateFontList(fontModel: ReaderFontModel) {
        // Running downloads follow their fonts to the rebuilt list.
        downloadHandler.updateDownloadTask(fontModel.fontList)
        fontAdapter.submitList(fontModel.fontList)
    }

    fun updateFallbackFontList(fontModel: ReaderFontModel) {
        fallbackFontAdapter.submitList(fontModel.fontList)
    }

    fun updateSystemFontList(fontModel: ReaderFontModel) {
        systemFontAdapter.submitList(fontModel.fontList)
    }

    /**
     * Divider rows ignore clicks. The font type then picks the action. For example, a cloud font
     * that is not downloaded starts a download at its position, and a click after the download has
     * finished applies its file.
     */
    private fun onFontClick(position: Int) {
        val item = fontAdapter.getItem(position) ?: return
        if (item.divider) {
            return
        }
        // Clearing the selected mark on earlier downloads means that only the last clicked cloud
        // font is applied when its download completes.
        downloadHandler.resetSelectedStatus()
        when (item.type) {
            DocThemeFontType.DEFAULT -> applyFont(DocThemeFontType.DEFAULT, emptyList())
            DocThemeFontType.SYSTEM -> showPanel(binding.layoutSystemFont)
            DocThemeFontType.LOCAL_FONT -> applyFontFile(item)
            DocThemeFontType.CLOUD_FONT -> {
                val fontModel = item.fontModel ?: return
                // isDownloaded is an extension declared inside FontModelExt, so it needs that
                // scope.
                if (with(FontModelExt) { fontModel.isDownloaded() }) {
                    applyFontFile(item)
                } else {
                    downloadHandler.startDownload(item, position)
                }
            }
        }
    }

    /**
     * The font is skipped when it has no path or its file is not on disk, so a missing file never
     * becomes the style's font.
     */
    private fun applyFontFile(item: ReaderFontInfo) {
        val path = item.getFontPath() ?: return
        if (!item.fontExist()) {
            return
        }
        applyFont(item.type, listOf(path))
    }

    /**
     * A system font can have several files. All of them are applied together as one SYSTEM font. A
     * row without font info does nothing.
     */
    private fun onSystemFontClick(position: Int) {
        val item = systemFontAdapter.getItem(position) ?: return
        val fontPathList = item.fontInfo?.fontPathList ?: return
        applyFont(DocThemeFontType.SYSTEM, fontPathList.toList())
    }

    private fun onFallbackFontClick(position: Int) {
        val item = fallbackFontAdapter.getItem(position) ?: return
        val path = item.getFontPath() ?: return
        if (!item.fontExist()) {
            return
        }
        // Clicking toggles the font. If removeFont returns false, the path was not chosen, so it
        // is added; if it returns true, the path has just been removed. For example, a first click
        // on an unchosen font adds it and a second click removes it.
        updateCurrentStyle { docThemeStyleModel ->
            val fallbackFontInfo = docThemeStyleModel.currentDocStyle.fallbackFontInfo
            if (!fallbackFontInfo.removeFont(path)) {
                fallbackFontInfo.addFont(path)
            }
        }
    }

    /**
     * The chosen fallback fonts take the order they were dragged into.
     */
    private fun applyFallbackOrder() {
        // The model is read directly, not through updateCurrentStyle, so an unchanged order causes
        // no style update.
        val docThemeStyleModel = viewModel?.docThemeStyleModelLiveData?.value ?: return
        val chosen = docThemeStyleModel.getFallbackFontList()
        // The adapter's order is kept, limited to the chosen paths. For example, with adapter rows
        // A, B, C and chosen fonts [C, B], the result is [B, C]. That differs from the chosen
        // list, so the style is updated.
        val ordered = fallbackFontAdapter.items.mapNotNull { it.getFontPath() }.filter { it in chosen }
        if (ordered == chosen.toList()) {
            return
        }
        updateCurrentStyle { it.currentDocStyle.fallbackFontInfo.updateFontList(ordered) }
    }

    /**
     * The font of the current style for the document language: the built-in fonts for DEFAULT,
     * otherwise the given files.
     */
    private fun applyFont(type: DocThemeFontType, fontPaths: List<String>) {
        updateCurrentStyle { docThemeStyleModel ->
            val docStyle = docThemeStyleModel.currentDocStyle
            if (type == DocThemeFontType.DEFAULT) {
                DocThemeStyleDataFactory.resetDefaultThemeFont(docStyle)
            } else {
                // A new DocThemeFontInfo holding only the given files replaces the old font info
                // rather than adding to it.
                val fontInfo = DocThemeFontInfo(type).apply { addFontList(fontPaths) }
                // The document language decides which slot is set: a Chinese locale sets the CN
                // font info and any other language sets the EN one.
                if (LocaleUtils.isChineseLocale(LocaleUtils.getLocalSafely(docThemeStyleModel.docLanguage))) {
                    docStyle.docThemeFontInfoCN = fontInfo
                } else {
                    docStyle.docThemeFontInfoEN = fontInfo
                }
            }
            // The document's body text is mapped to the style's fonts, as when a font is removed.
            docStyle.readerTextStyle.setBodyTagFontMapping(docThemeStyleModel.getFontFaceList().toList())
        }
    }

    /**
     * Every style change goes through this method. If the view model or its current model is
     * missing, change is not run at all. Otherwise the model is changed in place and its reader
     * text style is sent with true.
     */
    private fun updateCurrentStyle(change: (DocThemeStyleModel) -> Unit) {
        val viewModel = viewModel ?: return
        val docThemeStyleModel = viewModel.docThemeStyleModelLiveData.value ?: return
        change(docThemeStyleModel)
        viewModel.updateReaderTextStyle(docThemeStyleModel.readerTextStyle(), true)
    }

    private fun onDownloadProgress(task: ReaderFontDownloadTask) {
        // Only the task's own row is redrawn.
        fontAdapter.notifyItemChanged(task.position)
    }

    private fun onDownloadCompleted(task: ReaderFontDownloadTask) {
        // The row is refreshed whether or not the font is then applied.
        fontAdapter.notifyItemChanged(task.position)
        // A download the user has clicked away from meanwhile is kept but not applied.
        if (task.selected) {
            // applyFontFile checks again that the downloaded file exists.
            applyFontFile(task.readerFontInfo)
        }
    }

    /**
     * Picked font files join the local fonts, and the lists are loaded again.
     */
    private fun importFonts() {
        // The file picker needs an activity. If no activity is found, the click does nothing.
        val activity = ViewLocator.getActivity(this) ?: return
        FilePickerBuilder.instance
            .ofFont()
            .multiEnable(true)
            .pickFile(activity) { docList, _ ->
                if (docList.isEmpty()) {
                    return@pickFile
                }
                val editorBundle = viewModel?.editorBundle ?: return@pickFile
                // Once the import finishes, the view model reloads the font list for the same
                // editor bundle.
                ImportLocalFontsAction(editorBundle, docList)
                    .build()
                    .subscribeWithDefault { viewModel?.loadFontList(editorBundle) }
            }
    }

    /**
     * A local font is taken off the font list by a long press, and out of every style using it.
     */
    private fun onFontLongClick(position: Int): Boolean {
        val item = fontAdapter.getItem(position) ?: return false
        // Rows that are not local fonts return false, so the long press is not consumed.
        if (!item.type.isLocal()) {
            return false
        }
        val fontInfo = item.fontInfo ?: return false
        val path = item.getFontPath() ?: return false
        val viewModel = viewModel ?: return false
        val editorBundle = viewModel.editorBundle ?: return false
        // The model captured here is the one passed to RemoveDocThemeStyleFont, and its reader
        // text style is read at the end of the chain.
        val docThemeStyleModel = viewModel.docThemeStyleModelLiveData.value ?: return false
        // The steps run in order: the local font is removed, a list reload is requested, the path
        // is taken out of the styles, and then the reader is restyled. Because of flatMap, the
        // later steps run only for items the earlier step emits.
        RemoveLocalFontsAction(editorBundle, listOf(fontInfo))
            .build()
            .doOnNext { viewModel.loadFontList(editorBundle) }
            .flatMap { RemoveDocThemeStyleFont(editorBundle, docThemeStyleModel, path).build() }
            .subscribeWithDefault { viewModel.updateReaderTextStyle(docThemeStyleModel.readerTextStyle(), true) }
        // The press counts as handled as soon as the removal has started, before it finishes.
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Destroying the handler here ties running downloads to this view's time in the window.
        downloadHandler.destroy()
    }

    companion object {
        /**
         * Two font rows share each grid row. Only rvFontList uses this value.
         */
        private const val FONT_SPAN_COUNT = 2
    }
}
