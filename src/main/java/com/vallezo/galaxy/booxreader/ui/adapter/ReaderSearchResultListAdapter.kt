/*
 * Binds search results into data-bound list rows, each with a cover image. onCreateViewHolder
 * inflates a binding per row. onBindViewHolder sets the item as the row's viewModel, then loads
 * its cover.
 */
package com.vallezo.galaxy.booxreader.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.extension.drawableViewTarget
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.databinding.ItemListSearchResultBinding
import com.vallezo.galaxy.booxreader.search.data.SearchResult

class ReaderSearchResultListAdapter :
    BaseQuickAdapter<SearchResult, DataBindingHolder<ItemListSearchResultBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemListSearchResultBinding>,
        position: Int,
        item: SearchResult?
    ) {
        // Null items leave the row unchanged.
        item ?: return
        holder.binding.apply {
            viewModel = item
            // Applies the bindings at once rather than on the next frame, before the image is set.
            executePendingBindings()
            loadCover(item, ivThumbnail)
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemListSearchResultBinding> {
        val inflater = LayoutInflater.from(context)
        val binding = ItemListSearchResultBinding.inflate(inflater, parent, false)
        return DataBindingHolder(binding)
    }

    /**
     * An empty cover string sets the thumbnail resource directly and skips Glide. Otherwise Glide
     * loads the cover and falls back to the thumbnail if loading fails.
     */
    fun loadCover(searchResult: SearchResult, view: ImageView) {
        val cover = searchResult.getCover()
        val thumbnail = searchResult.thumbnail
        if (cover.isEmpty()) {
            view.setImageResource(thumbnail)
            return
        }
        GlideReader.with(view)
            .load(cover)
            .error(thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(view.drawableViewTarget())
    }
}
