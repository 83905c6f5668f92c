/*
 * Lists in-book search hits. Each row shows one ReaderContentSearchResult's content text, page
 * number and chapter name. There is no click or selection logic here; rows only display results.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.galaxy.booxreader.databinding.ItemReaderContentSearchBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderContentSearchResult

class ReaderContentSearchAdapter : BaseQuickAdapter<ReaderContentSearchResult, ReaderContentSearchAdapter.VH>() {
    class VH(
        parent: ViewGroup,
        val binding: ItemReaderContentSearchBinding = ItemReaderContentSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: ReaderContentSearchResult?
    ) {
        /**
         * A null item skips binding, so a recycled row would keep its previous text.
         */
        item ?: return
        holder.binding.tvContent.text = item.getContent()
        holder.binding.tvPageNumber.text = item.pageNumber()
        holder.binding.tvChapterName.text = item.chapterName
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // Inflates a new row binding against the parent without attaching it; RecyclerView
        // attaches the view itself.
        return VH(parent)
    }
}
