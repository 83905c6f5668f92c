/*
 * Adapter for a popup list of book category types. Each row inflates ItemBookCategoryBinding and
 * binds its model as the binding's viewModel. When a callback is set, the row also gets a click
 * handler that passes that model to it. The callback is read during binding, so rows bound before
 * setItemClickCallBack is called get no handler until they are rebound.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel
import com.vallezo.galaxy.booxreader.databinding.ItemBookCategoryBinding

class BookCategoryPopupAdapter : BaseQuickAdapter<BookCategoryTypeModel, DataBindingHolder<ItemBookCategoryBinding>>() {


    /**
     * Null means bound rows get no click handler.
     */
    private var itemClickCallback : ((BookCategoryTypeModel)->Unit)?= null

    override fun onBindViewHolder(holder: DataBindingHolder<ItemBookCategoryBinding>,
                                  @SuppressLint("RecyclerView") position: Int, item: BookCategoryTypeModel?) {
        if (item == null) {
            return
        }
        holder.binding.viewModel = item
        // Applies the binding at once, so the row shows the new item before it is laid out.
        holder.binding.executePendingBindings()
        itemClickCallback?.let { nonNullCallback ->
            holder.binding.root.click {
                nonNullCallback(item)
            }
        }
    }
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ItemBookCategoryBinding> {
        val binding = ItemBookCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    fun setItemClickCallBack(callback:((BookCategoryTypeModel) ->Unit)?) {
        itemClickCallback = callback
    }
}
