/*
 * Builds the reader's progress menu panel: a top bar with exit, search and more-menu buttons, and
 * a bottom page seek bar with chapter info and pagination status. Clicks and seek bar moves go to
 * the ReaderBookViewModel given by setViewModel, and the handlers do nothing until it is set. Seek
 * bar values pass through progressEvents before seekToProgress jumps to a page. The host calls
 * updatePageInfo and updateReaderViewInfo to refresh the seek bar and text, and showing or hiding
 * the panel re-applies the orientation layout and shows or cancels the TTS playing window.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.setTextIfNotEquals
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.toAppCompatActivitySafety
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReadProgressBinding
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.event.ReaderCloseEvent
import com.vallezo.galaxy.booxreader.read.extension.currentChapterName
import com.vallezo.galaxy.booxreader.read.extension.currentPageNumber
import com.vallezo.galaxy.booxreader.read.extension.docActionHelper
import com.vallezo.galaxy.booxreader.read.extension.isPaginationComplete
import com.vallezo.galaxy.booxreader.read.extension.pageCount
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogDocOverview
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogReaderSearch
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
    TintFrameLayout(context, attrs, defStyle) {
    companion object {
        const val DEBOUNCE_MILLIS: Long = 60
        /**
         * Carries the seek bar value to seekToProgress; preRender is false for live drag updates
         * and true for the final value on release, and is passed on to gotoPageByProgress.
         */
        sealed class ProgressEvent(val progress: Int,val preRender:Boolean){
            class ProgressChanged(progress: Int):ProgressEvent(progress,false)
            class StopTrackingTouch(progress: Int):ProgressEvent(progress,true)
        }
    }

    private var viewModel: ReaderBookViewModel? = null
    /**
     * Inflating with attachToParent true adds the views to this layout; init touches binding
     * first, so the views exist before any listener is set on them.
     */
    private val binding by lazy {
        LayoutReadProgressBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val progressEvents = RxFilter<ProgressEvent>()

    init {
        // Events emitted into progressEvents reach seekToProgress through subscribeDebounce with
        // DEBOUNCE_MILLIS rather than straight from the listener.
        progressEvents.subscribeDebounce(DEBOUNCE_MILLIS){
            seekToProgress(it)
        }
        binding.vStatusBar.setLayoutHeight(BarUtils.getStatusBarHeight())
        binding.vEmptyPlace.click{
            onEmptyPlaceClick(it)
        }
        binding.ivReaderExit.click {
            onExitClick(it)
        }
        binding.ivReaderSearch.click {
            onSearchClick(it)
        }
        binding.ivReaderTopMore.click {
            onTopMoreClick(it)
        }
        binding.pageProgressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
               // Only drags by the user are forwarded; the setProgress call in updatePageInfo also
               // triggers this callback with fromUser false, and forwarding it would seek back to
               // the page just shown.
               if(fromUser){
                   progressEvents.onNext(ProgressEvent.ProgressChanged(progress))
               }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While the thumb is held, the last progress marker and chapter info are shown;
                // both are hidden again in onStopTrackingTouch.
                binding.pageProgressSeekBar.showLastProgress(seekBar.progress)
                binding.layoutChapterInfo.setViewVisibleOrGone(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.pageProgressSeekBar.hideLastProgress()
                binding.layoutChapterInfo.setViewVisibleOrGone(false)
                // The release value is sent again with preRender true, after any ProgressChanged
                // events from the same drag.
                progressEvents.onNext(ProgressEvent.StopTrackingTouch(seekBar.progress))
            }
        })
        binding.ivPreview.click {
            onPreviewClick(it)
        }
        binding.pageProgressSeekBar.setAddListener {
            onAddClick(it)
        }
        binding.pageProgressSeekBar.setReduceListener {
            onReduceClick(it)
        }
        updateLayoutForOrientation()
    }

    private fun onEmptyPlaceClick(view: View) {
        //点击空白区域，隐藏菜单
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
    }

    /**
     * The menu is closed before the close event is posted; with no viewModel or editorBundle
     * nothing is posted.
     */
    private fun onExitClick(view: View) {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
        viewModel?.editorBundle?.postEvent(ReaderCloseEvent())
    }

    private fun onSearchClick(view: View) {
        showSearchDialog()
    }

    private fun onTopMoreClick(view: View) {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.DOC_MORE_MENU)
    }

    private fun onPreviewClick(view: View) {
        showDocOverview()
    }

    private fun onAddClick(view: View) {

    }

    private fun onReduceClick(view: View) {

    }

   private fun seekToProgress(progressEvent: ProgressEvent){
       val reader = viewModel ?: return
       // The seek bar starts at 1, page progress starts at 0
       val position = (progressEvent.progress - 1).coerceAtLeast(0)
       reader.docActionHelper?.gotoPageByProgress(position, progressEvent.preRender)
    }

    private fun updateLayoutForOrientation() {
        // In landscape the status bar spacer follows the hide-system-bar setting and the
        // placeholder uses dp_72. In portrait the spacer is always shown and the placeholder uses
        // reader_layout_progress.
        if (ResManager.isLandscapeWindows()) {
            binding.vStatusBar.setViewVisibleOrGone(!ReaderConfigManager.isHideSystemBar())
            binding.vPlace.setLayoutHeight(ResManager.getDimens(R.dimen.dp_72))
        } else {
            binding.vStatusBar.setViewVisibleOrGone(true)
            binding.vPlace.setLayoutHeight(ResManager.getDimens(R.dimen.reader_layout_progress))
        }
    }

    private fun showDocOverview() {
        val reader = viewModel ?: return
        val editorBundle = reader.editorBundle ?: return
        DialogDocOverview(reader,editorBundle).show(ViewLocator.getActivity(this).toAppCompatActivitySafety().supportFragmentManager,
            DialogDocOverview::class.simpleName)
        // The thumbnail statistics event is recorded only when the view model and editor bundle
        // are present and the dialog is shown.
        OnyxStatisticsEventHandler.readerToolbarEvent("thumbnail")
    }

    private fun showSearchDialog() {
        val reader = viewModel ?: return
        // If no fragment manager is found, the menu is left open and no dialog appears.
        val supportFragmentManager = context?.toAppCompatActivitySafety()?.supportFragmentManager
        supportFragmentManager?.let {
            //隐藏菜单
            reader.toggleReadMainMenu(ReadMainMenuType.NONE)
            DialogReaderSearch(reader, ViewLocator.getActivity(this)).show(it, "DialogReaderSearch")
        }
    }

    fun setViewModel(readerBookViewModel:ReaderBookViewModel){
        viewModel = readerBookViewModel
        // The more button shows only when isOneTimeFile is explicitly false; missing model or
        // metadata gives null, which hides it.
        binding.ivReaderTopMore.setViewVisibleOrGone(readerBookViewModel.readBookModel?.metadata?.isOneTimeFile == false)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
       // Orientation may have changed while the panel was hidden, so the layout is recomputed each
       // time it becomes visible.
       if(visibility == VISIBLE){
           updateLayoutForOrientation()
           viewModel?.playingTtsWindow?.showIfPlayingOrPaused()
       }else{
           viewModel?.playingTtsWindow?.cancel()
       }
    }

    fun updatePageInfo(){
        val reader = viewModel ?: return
        // Only an explicit false stops here; a null pagination state falls through to the page
        // count checks.
        if(reader.isPaginationComplete == false){
            return
        }
        val currentPageIndex = reader.currentPageNumber() ?: return
        val pages  = reader.pageCount() ?: return
        // A zero page count would divide by zero in the percentage below.
        if(pages == 0){
            return
        }
        // Integer division truncates: page 37 of 200 gives 3700 / 200 = 18 percent.
        val progress =currentPageIndex *100/pages
        // The range 1..pages matches page numbers directly, and seekToProgress subtracts 1 to get
        // the zero-based position.
        binding.pageProgressSeekBar.setMin(1)
        binding.pageProgressSeekBar.setMax(pages)
        binding.pageProgressSeekBar.setProgress(currentPageIndex)
        binding.tvPageCount.text = ResManager.getStringSafely(R.string.tip_read_page_count,currentPageIndex,pages,progress)
        binding.tvChapterName.setTextIfNotEquals(reader.currentChapterName)
    }

    fun updateReaderViewInfo(readerViewInfo: ReaderViewInfo){
       if(readerViewInfo.isPaginationComplete){
           binding.pageProgressSeekBar.setViewVisibleOrGone(true)
           binding.tvPaginationProgress.setViewVisibleOrGone(false)
       }else{
           binding.pageProgressSeekBar.setViewVisibleOrGone(false)
           // The fraction is scaled and truncated, so 0.456 is shown as 45.
           val progress  = ResManager.getStringSafely(R.string.paginating_progress,(readerViewInfo.paginationProgress*100).toInt())
           binding.tvPaginationProgress.setTextIfNotEquals(progress)
           binding.tvPaginationProgress.setViewVisibleOrGone(true)
       }
    }

}
