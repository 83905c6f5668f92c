/*
 * Lists the book's bookmarks from ReaderTocInfo, binding each row's title, creation time and page
 * number. One item-click handler, registered at construction, closes the main menu and navigates
 * to the tapped bookmark. It goes through the view model returned by the lambda and does nothing
 * when that is null.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.ItemTocBookmarksListBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import java.util.Date

class ReaderTocBookmarksAdapter(private val getViewModel: () -> ReaderBookViewModel?) :
    BaseQuickAdapter<VirtualBookmarkModel, ReaderTocBookmarksAdapter.VH>(), TocSubmitter {

    inner class VH(
        parent: ViewGroup,
        val binding: ItemTocBookmarksListBinding =
            ItemTocBookmarksListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * One formatter is shared by every instance and row, and it puts hour and minute before
         * year, month and day.
         */
        private val dateFormat = DateTimeUtil.getSimpleDateFormat("HH:mm yyyy/MM/dd")
    }

    override fun submitTocInfo(readerTocInfo: ReaderTocInfo) {
        submitList(readerTocInfo.bookmarks)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    init {
        setOnItemClick { view, bookmark, position ->
            getViewModel.invoke()?.run {
                dismissMainMenu()
                gotoBookmark(bookmark)
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: VirtualBookmarkModel?) {
        holder.binding.run {
            item ?: return@run
            tvChapterName.text = item.title
            // createdAt is taken as epoch milliseconds, which is what the Date(long) constructor
            // expects.
            tvTime.text = DateTimeUtil.formatDate(Date(item.createdAt), dateFormat)
            // pageIndex is zero-based, so adding one shows the first page as 1.
            tvPage.text = (item.pageIndex + 1).toString()
        }
    }
}
