/*
 * A reader menu panel that shows the open book's title, author, thumbnail and bookmark state, and
 * offers bookmark, share and book-detail actions. Its click handlers route to public methods that
 * act through the ReaderBookViewModel, and the menu is closed by asking that view model to set the
 * main menu type to NONE. The methods that use the view model do nothing until setViewModel
 * supplies it, and setViewModel also fills in the book info and thumbnail. The bookmark label is
 * set only in updateBookInfo, so toggling a bookmark does not change that label by itself.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.extension.setTextIfNotEquals
import com.vallezo.android.sdk.base.extension.shareFile
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.universal.editor.data.PageViewInfo
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderDocMoreMenuContainerBinding
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.ui.activity.DynamicActivity
import onyx.org.apache.commons.io.FilenameUtils

class ReaderDocMoreMenuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {
    private var viewModel: ReaderBookViewModel? = null
    /**
     * Inflating with attachToRoot true adds the layout as this view's child; the lazy delegate
     * runs it on first access, which is initViews called from init.
     */
    private val binding: LayoutReaderDocMoreMenuContainerBinding by lazy {
        LayoutReaderDocMoreMenuContainerBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
    }

    init {
        initViews()
    }

    private fun onPlaceholderClick(view: View?) {
        hideMainMenu()
    }

    private fun onTopClick(view: View?) {
        hideMainMenu()
    }

    private fun onBookmarkClick(view: View?) {
        toggleBookmark()
    }

    private fun onShareClick(view: View?) {
        shareBook()
    }

    private fun onInfoClick(view: View?) {
        openBookDetail()
    }

    /**
     * Returns null if any link is missing: view model, editor bundle, virtual document view info,
     * or the visible page info. The bookmark toggle and the book info update then stop early.
     */
    private fun getPageViewInfo(): PageViewInfo? {
        return viewModel?.editorBundle?.virtualDocViewInfo()?.currentVisiblePageViewInfo()
    }

    fun openBookDetail() {
        // Runs only while a book model is loaded. The menu is hidden and metadata progress saved
        // before the detail screen is started with the book's unique id.
        viewModel?.readBookModel?.also {
            hideMainMenu()
            viewModel?.saveMetadataProgress(true)

            val bundle = Bundle()
            bundle.putInt("arg_graph_id", R.navigation.reader_book_detail_navigation)
            bundle.putInt("arg_nav_action_id", R.id.action_fragment_detail_to_book_edit)
            bundle.putString("book_id", it.metadata.uniqueId)
            bundle.putInt("arg_request_type", 1)
            DynamicActivity.startDynamic(context, bundle)
            OnyxStatisticsEventHandler.readerBookActionEvent("detail")
        }

    }

    fun hideMainMenu() {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
    }

    fun initViews() {
        binding.vPlaceholder.click {
            onPlaceholderClick(it)
        }
        binding.dragLayout.setDismissCallback {
            hideMainMenu()
        }
        binding.vTop.click {
            onTopClick(it)
        }
        binding.dragLayout.excludeView = binding.nestedScrollView

        binding.tvBookmark.click {
            onBookmarkClick(it)
        }
        binding.tvShare.click {
            onShareClick(it)
        }
        binding.tvInfo.click {
            onInfoClick(it)
        }
        binding.ivThumb.setThicknessInnerBackground(R.drawable.bg_book_theme_thickness_inner)
        binding.ivThumb.setThicknessOutBackground(R.drawable.bg_book_theme_thickness_outer)

    }

    fun loadThumbnail() {
        val baseViewModel = viewModel ?: return
        val book = baseViewModel.readBookModel ?: return
        MetadataViewModel(book.metadata).loadIntoImageView(
            binding.ivThumb, thumbnailKind = ThumbnailKind.Small
        )
    }

    fun resetDragPosition() {
        binding.dragLayout.restoreToOriginalPosition()
    }

    fun shareBook() {
        // Returns without sharing or logging an event when the editor bundle holds no path for the
        // opened document.
        val filePath = viewModel?.editorBundle?.workBundle?.openDocArgs?.path ?: return
        val extension = FilenameUtils.getExtension(filePath)
        // Falls back to the generic binary MIME type when mimeType returns null for the file's
        // extension.
        val type = FileExtensionUtils.mimeType(extension) ?: "application/octet-stream"
        context.shareFile(filePath, type)

        OnyxStatisticsEventHandler.readerBookActionEvent("share")
    }

    fun toggleBookmark() {
        if (viewModel == null) {
            return
        }
        val pageInfo = getPageViewInfo() ?: return
        // The visible page's current bookmark state picks the action: a page that has one has it
        // removed, any other page gets one added.
        if (pageInfo.hadBookmark) {
            viewModel?.removeBookmark()
        } else {
            viewModel?.addBookmark()
        }

        // The menu is closed right after the request, so the stale bookmark label is not on
        // screen.
        hideMainMenu()

        OnyxStatisticsEventHandler.readerBookActionEvent(if (pageInfo.hadBookmark) "move_bookmark" else "add_bookmark")
    }

    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.viewModel = readerBookViewModel
        // Book info is filled before the thumbnail loads; each step silently skips if its data is
        // not yet available.
        updateBookInfo()
        loadThumbnail()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each time the panel becomes visible, the drag layout is restored to its original
        // position.
        if (visibility == View.VISIBLE) {
            resetDragPosition()
        }
    }

    fun updateBookInfo() {
        val vm = viewModel ?: return
        // Needs both a doc info value and a visible page; otherwise all labels keep their previous
        // text.
        val info = vm.readerDocInfoLiveData.value ?: return
        val pageViewInfo = getPageViewInfo() ?: return
        binding.tvBookName.setTextIfNotEquals(info.bookName)
        binding.tvAuthor.setTextIfNotEquals(info.authorName)
        // The label names the action a tap would take: remove when the page already has a
        // bookmark, add otherwise.
        val strId =
            if (pageViewInfo.hadBookmark) R.string.text_reader_remove_bookmark else R.string.text_reader_add_bookmark
        binding.tvBookmark.setTextIfNotEquals(ResManager.getStringSafely(strId))
    }
}
