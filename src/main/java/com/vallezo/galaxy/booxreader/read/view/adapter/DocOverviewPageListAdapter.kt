/*
 * Binds page overview thumbnails, every item drawn at one size with one page marked selected.
 * setPageData supplies the size, the selected index and the list together. onBindViewHolder loads
 * each page at that size through GlideReader, and onViewRecycled cancels the load when a holder is
 * reused.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.setLayoutWidth
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.databinding.ItemReaderDocOverviewPageBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

class DocOverviewPageListAdapter(
    val editorBundle: EditorBundle
) : BaseQuickAdapter<ReaderOverviewPageModel, DataBindingHolder<ItemReaderDocOverviewPageBinding>>() {
    /**
     * Matched against pageIndex, not position; targetIndex 5 selects the item whose pageIndex is 5
     * wherever it sits.
     */
    private var selectedPage = 0
    /**
     * Shared by all items and starts empty, so setPageData must run before binds get a real size.
     */
    private val itemRect = Rect()

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemReaderDocOverviewPageBinding>,
        position: Int,
        item: ReaderOverviewPageModel?
    ) {
        if (item == null) {
            return
        }

        val isSelected = selectedPage == item.pageIndex
        holder.binding.root.setSelected(isSelected)

        val targetWidth = itemRect.width()
        val targetHeight = itemRect.height()
        holder.binding.image.setLayoutWidth(targetWidth)
        holder.binding.image.setLayoutHeight(targetHeight)
        holder.binding.root.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT)

        // Decodes at the slot size, keys the cache on the model's cache key and skips disk
        // caching; dontAnimate avoids fading on rebind.
        GlideReader.with(holder.binding.image)
            .load(item)
            .override(targetWidth, targetHeight)
            .signature(ObjectKey(item.toObjectCacheKey()))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .into(holder.binding.image)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemReaderDocOverviewPageBinding> {
        return DataBindingHolder(
            ItemReaderDocOverviewPageBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    /**
     * Stops a reused holder receiving its old page; skipped when the context is not a live
     * AppCompatActivity.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val imageView: ImageView? = holder.itemView.findViewById(R.id.image)
        imageView?.let {
            val activity = it.context as? AppCompatActivity
            if (activity == null || activity.isDestroyed) {
                return@let
            }
            GlideReader.with(it.context).clear(it)
        }
        super.onViewRecycled(holder)
    }

    fun setPageData(
        itemDisplayRect: Rect,
        list: List<ReaderOverviewPageModel>,
        targetIndex: Int
    ) {
        // Stored before submitList so the binds it triggers use the new values.
        selectedPage = targetIndex
        itemRect.set(itemDisplayRect)
        submitList(list)
    }
}
