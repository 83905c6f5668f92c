/*
 * Lists a book's annotations, binding each AnnotationModel into a data-bound row along with one
 * multi-select flag that all rows share. enableMulSelect flips that flag, and layouts bound to it
 * update without a rebind.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ObservableBoolean

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.databinding.ItemListBookNoteDetailListBinding

class ReaderBookNoteDetailListAdapter :
    BaseQuickAdapter<AnnotationModel, DataBindingHolder<ItemListBookNoteDetailListBinding>>() {

    /**
     * A single ObservableBoolean serves the whole adapter; every bound row holds the same
     * instance, so one set reaches all of them.
     */
    private val mulSelect = ObservableBoolean(false)

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemListBookNoteDetailListBinding>,
        position: Int,
        item: AnnotationModel?
    ) {
        item ?: return
        holder.binding.apply {
            viewModel = item
            mulSelect = this@ReaderBookNoteDetailListAdapter.mulSelect
            // Content text is enabled only when the annotation has no note text; an empty note
            // gives enabled, and any note text disables it.
            tvContent.isEnabled = item.infoBean.note.isEmpty()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemListBookNoteDetailListBinding> {
        return DataBindingHolder(
            ItemListBookNoteDetailListBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    fun enableMulSelect(enable: Boolean) {
        // No notify call is made, because the rows follow the shared flag through data binding.
        this.mulSelect.set(enable)
    }
}
