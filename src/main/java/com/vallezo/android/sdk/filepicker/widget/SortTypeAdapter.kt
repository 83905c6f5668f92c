/*
 * Shows SortTypeModel rows in a RecyclerView, binding each model into the item layout and passing
 * row clicks to a callback set from outside. ListAdapter diffs each submitted list with
 * DiffCallback, which matches rows by sortType.
 */
package com.vallezo.android.sdk.filepicker.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.imagepicker.databinding.ItemSortTypeBinding

class SortTypeAdapter : ListAdapter<SortTypeModel, SortTypeAdapter.ViewHolder>(DiffCallback()) {

    private var itemClickCallBack: ((model: SortTypeModel) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        holder.binding.viewModel = model
        // The callback is read at bind time, so rows bound before setItemClickCallBack is called
        // get no click handler.
        itemClickCallBack?.let { callback ->
            holder.binding.root.click { callback(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSortTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setItemClickCallBack(callback: ((model: SortTypeModel) -> Unit)?) {
        itemClickCallBack = callback
    }

    class DiffCallback : DiffUtil.ItemCallback<SortTypeModel>() {

        override fun areItemsTheSame(oldItem: SortTypeModel, newItem: SortTypeModel): Boolean {
            return oldItem.sortType == newItem.sortType
        }

        override fun areContentsTheSame(oldItem: SortTypeModel, newItem: SortTypeModel): Boolean {
            // Data-class equality compares only sortType, because selected is declared in the
            // class body. The selection state lives in the ObservableBoolean and is not part of
            // this check.
            return oldItem == newItem
        }
    }

    data class ViewHolder(val binding: ItemSortTypeBinding) : RecyclerView.ViewHolder(binding.root)
}
