/*
 * Runs a full-screen search over the open book: a query typed in the search box starts a content
 * search on the reader's editor bundle, and the results arrive through a LiveData that feeds both
 * the list and a count. Tapping a result switches to a result bar with previous and next arrows,
 * moves the reader to that result's page, then asks for the selection's on-screen area and draws
 * it as a highlight. At most one highlight is kept, in highlightedSelection, and at most one
 * search is tracked, in searchDisposable; dismissing the dialog releases both. currentResultIndex
 * links the arrows to adapter rows and goes back to -1 when the query view returns.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.postSelfDelayed
import com.vallezo.android.sdk.base.extension.setStatusBarTransparent
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.trim
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.excerpt.GetSelectionDisplayAreaAction
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.extension.initReaderSystemBarLightMode
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.DialogReaderContentSearchBinding
import com.vallezo.galaxy.booxreader.read.action.search.SearchContentAction
import com.vallezo.galaxy.booxreader.read.data.ReaderContentSearchResult
import com.vallezo.galaxy.booxreader.read.view.adapter.ReaderContentSearchAdapter
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The dialog is also the Observer of its own view model's result list, registered in initListeners
 * with itself as lifecycle owner.
 */
class DialogReaderSearch(private val readerBookViewModel: ReaderBookViewModel, act: Context) :
    FullScreenDialogFragment(),
    Observer<List<ReaderContentSearchResult>> {

    /**
     * Disposed before each new search, when results are cleared and on dismiss, so only the latest
     * search stays subscribed.
     */
    private var searchDisposable: Disposable? = null
    /**
     * The one selection currently drawn in the reader, which must be cleared from the render
     * manager before another is added.
     */
    private var highlightedSelection: ReaderSelection? = null

    /**
     * Inflated lazily from the constructor's context rather than the inflater handed to
     * setContentView, so any method reaches the views on first use.
     */
    private val binding: Lazy<DialogReaderContentSearchBinding> =
        lazy {
            DialogReaderContentSearchBinding.inflate(LayoutInflater.from(act))
        }
    private val resultAdapter = ReaderContentSearchAdapter()
    private val searchViewModel: DialogSearchViewModel = DialogSearchViewModel()
    /**
     * Adapter position of the result shown in the result bar; at -1 both arrow handlers fail their
     * bounds checks and do nothing.
     */
    private var currentResultIndex = -1

    /**
     * Each new result list goes to the adapter, and resultCount follows its size; gotoResult and
     * the arrows use that count as their upper bound.
     */
    override fun onChanged(value: List<ReaderContentSearchResult>) {
        resultAdapter.submitList(value)
        searchViewModel.resultCount.set(value.size)
    }

    /**
     * Stops any running search and empties both the list and the count; used for a blank query and
     * for the clear icon.
     */
    private fun clearSearchResults() {
        searchDisposable?.dispose()
        searchViewModel.searchResult.value = ArrayList()
        searchViewModel.resultCount.set(0)
    }

    /**
     * Without an editor bundle the early return leaves highlightedSelection untouched, so it can
     * still be cleared later.
     */
    private fun clearReaderSelection() {
        val editorBundle = readerBookViewModel.editorBundle ?: return
        highlightedSelection?.apply {
            editorBundle.renderManager().clearReaderSelectionList(listOf(this))
        }
        highlightedSelection = null
    }

    /**
     * Clears the old highlight first; a null selection leaves the reader with no highlight at all.
     */
    private fun renderSelection(editorBundle: EditorBundle, selection: ReaderSelection?) {
        clearReaderSelection()
        selection?.apply {
            editorBundle.renderManager().addReaderSelectionList(listOf(selection))
            highlightedSelection = selection
        }
    }

    private fun getContentBinding(): DialogReaderContentSearchBinding {
        return binding.value
    }

    /**
     * Must run before the root is returned, because it binds the view model to the layout and
     * starts observing results.
     */
    private fun initListeners() {
        getContentBinding().tvCancel.click {
            dismiss()
        }
        getContentBinding().imageBackToSearch.click {
            showSearchLayout()
        }
        getContentBinding().imagePrev.click {
            gotoPrevResult()
        }
        getContentBinding().imageNext.click {
            gotoNextResult()
        }
        getContentBinding().imageClose.click {
            dismiss()
        }
        // The row's adapter position becomes currentResultIndex through gotoResult.
        resultAdapter.setOnItemClick { view, item, position ->
            showSearchResultList()
            gotoResult(item, position)
        }
        getContentBinding().rvSearchList.setAdapter(resultAdapter)
        getContentBinding().rvSearchList.setLayoutManager(LinearLayoutManager(context))
        // Only the IME search action does work, but the listener returns true for every action, so
        // each editor action is consumed.
        getContentBinding().editText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = (getContentBinding().editText.text ?: "").trim().toString()
                // A query that is empty after trimming clears the results instead of searching.
                if (text.isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(getContentBinding().editText)
                    searchContent(text)
                } else {
                    clearSearchResults()
                }
            }
            true
        }
        getContentBinding().layoutEditText.setEndIconOnClickListener {
            getContentBinding().editText.setText("")
            clearSearchResults()
        }
        getContentBinding().viewModel = searchViewModel
        searchViewModel.searchResult.observe(this, this)
    }

    /**
     * The search action receives the result LiveData to fill; any earlier search is disposed
     * first, and nothing starts without an editor bundle.
     */
    private fun searchContent(pattern: String) {
        val editorBundle = readerBookViewModel.editorBundle ?: return
        searchDisposable?.dispose()
        searchDisposable =
            SearchContentAction(
                searchViewModel.searchResult,
                pattern,
                editorBundle
            ).execute()
    }

    private fun showSearchResultList() {
        getContentBinding().layoutSearch.gone()
        getContentBinding().layoutShowSearchResult.visible()
        KeyboardUtils.hideSoftInput(getContentBinding().editText)
    }

    /**
     * Scrolls the list to the result last shown before resetting the index, so the list reopens
     * near it.
     */
    private fun showSearchLayout() {
        getContentBinding().layoutShowSearchResult.gone()
        getContentBinding().layoutSearch.visible()
        clearReaderSelection()
        getContentBinding().rvSearchList.scrollToPosition(currentResultIndex)
        currentResultIndex = -1
    }

    /**
     * Along with closing, stops the search, removes the highlight from the reader and hides the
     * keyboard.
     */
    override fun dismiss() {
        super.dismiss()
        searchDisposable?.dispose()
        clearReaderSelection()
        KeyboardUtils.hideSoftInput(getContentBinding().editText)
    }

    override val fitStatusBar: Boolean = false
    override fun initDialogWindow(dialog: Dialog) {
        super.initDialogWindow(dialog)
        dialog.window?.apply {
            setStatusBarTransparent()
            attributes.windowAnimations = R.style.SearchDialogAnimation
        }
    }

    /**
     * Any configuration change closes the dialog instead of keeping it open across the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown 100 ms after resume, and only while the query layout is visible.
        if (getContentBinding().layoutSearch.isVisible) {
            getContentBinding().editText.postSelfDelayed({
                KeyboardUtils.showSoftInput(it)
            }, 100L)
        }
        setupNavBar(getContentBinding().root)
    }

    /**
     * Colors the navigation bar with the reader popup background and pads the root above the
     * navigation bar each time insets arrive.
     */
    private fun setupNavBar(view: View) {
        dialog?.window?.apply {
            BarUtils.setNavBarColor(
                this,
                ThemeUtils.getColorById(R.color.theme_reader_popup_background_color)
            )
            ViewCompat.setOnApplyWindowInsetsListener(view) { view1, insets ->
                applyNavBarInsets(view, view1, insets)
            }
            initReaderSystemBarLightMode()
        }
    }

    /**
     * Only the bottom padding tracks the navigation bar inset; left and right become 0, top is
     * kept, and the insets are returned as given.
     */
    private fun applyNavBarInsets(
        view: View,
        view1: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(
            0,
            view.paddingTop,
            0,
            systemBars.bottom
        )
        return insets
    }

    /**
     * The given inflater and container are not used; listeners are wired first, then the lazily
     * inflated root is returned.
     */
    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        initListeners()
        // The status bar is transparent, so push both top bars below it
        getContentBinding().layoutSearch.apply {
            val top = BarUtils.getStatusBarHeight()
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
        }
        getContentBinding().layoutSearchResultActionBar.apply {
            val top = BarUtils.getStatusBarHeight()
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
        }
        return getContentBinding().root
    }

    /**
     * Arguments carry the document path, the visible box and the result's start and end positions,
     * with zero points and all four flags false; the returned selection is then drawn.
     */
    private fun selectOnScreen(editorBundle: EditorBundle, selection: ReaderSelection) {
        val args: SelectOnScreenArgs =
            SelectOnScreenArgs(
                editorBundle.workBundle.openDocArgs.path,
                editorBundle.currentVisibleBoxInfo(),
                PointF(),
                PointF(),
                false,
                false,
                false,
                false,
                selection.selectionRange().startPosition,
                selection.selectionRange().endPosition
            )
        GetSelectionDisplayAreaAction(editorBundle, args)
            .build()
            .subscribeWithDefault { getSelectionDisplayArea: GetSelectionDisplayAreaAction ->
                renderSelection(
                    editorBundle,
                    getSelectionDisplayArea.selection
                )
            }
    }

    /**
     * Example: pos 0 of 5 shows 1/5 with previous disabled and next enabled; pos 4 shows 5/5 with
     * next disabled. The highlight is drawn only after the page jump completes.
     */
    private fun gotoResult(item: ReaderContentSearchResult, pos: Int) {
        val editorBundle = readerBookViewModel.editorBundle ?: return
        currentResultIndex = pos
        getContentBinding().textIndicator.text = "${pos + 1}/${searchViewModel.resultCount.get()}"
        getContentBinding().imagePrev.isEnabled = pos > 0
        getContentBinding().imageNext.isEnabled = pos < searchViewModel.resultCount.get() - 1
        GotoContentPageIdAction(editorBundle, item.getPosition())
            .build()
            .subscribeWithDefault { action ->
                selectOnScreen(editorBundle, item.readerSelection)
            }
    }

    /**
     * Steps back only when the index is past the first row and below the count; a missing adapter
     * item stops the step.
     */
    private fun gotoPrevResult() {
        if (currentResultIndex > 0 && currentResultIndex < searchViewModel.resultCount.get()) {
            val item = resultAdapter.getItem(currentResultIndex - 1) ?: return
            gotoResult(item, currentResultIndex - 1)
        }
    }

    /**
     * Steps forward only while a row is selected and it is not the last; with 3 results, index 2
     * stays where it is.
     */
    private fun gotoNextResult() {
        if (currentResultIndex >= 0 && currentResultIndex < searchViewModel.resultCount.get() - 1) {
            val item = resultAdapter.getItem(currentResultIndex + 1) ?: return
            gotoResult(item, currentResultIndex + 1)
        }
    }
}
