/*
 * Adapter holding exactly one item, the TAG string, so it always shows a single footer row
 * inflated from its own layout.
 */
package com.vallezo.galaxy.booxreader.recent.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.galaxy.booxreader.databinding.ItemFooterReaderRecentBookBinding

class ReaderListFooterAdapter:BaseQuickAdapter<String, ReaderListFooterAdapter.VH>(){
    inner class VH(viewBinding: ItemFooterReaderRecentBookBinding): RecyclerView.ViewHolder(viewBinding.root)

    companion object {
        const val TAG = "ReaderListFooterAdapter"
    }

    init {
        // A single placeholder item so the footer is shown
        this.add(TAG)
    }

    /**
     * Nothing is bound, so the row keeps what its inflated layout shows.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        // Parent supplies layout params only; RecyclerView attaches the row itself.
        val viewBinding = ItemFooterReaderRecentBookBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(viewBinding)
    }
}
