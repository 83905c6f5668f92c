/*
 * Lists cloud storage providers plus an entry for adding a new one, and updates rows through
 * DiffUtil. Each item reports its own view type through getViewModelType. onCreateViewHolder turns
 * that type into one of two bindings, and onBindViewHolder picks the bind method by the binding's
 * class rather than by the type number. Whether two items are the same, or have equal contents, is
 * decided by the view models themselves through ProviderDiffCallback.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.BaseProviderViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemCloudStorageAddBinding
import com.vallezo.galaxy.booxreader.databinding.ItemCloudStorageBinding

class CloudStorageAdapter : BaseDifferAdapter<BaseProviderViewModel, DataBindingHolder<ViewDataBinding>>(ProviderDiffCallback()) {

    companion object {
        /**
         * onCreateViewHolder accepts only these two values, so getViewModelType must return one of
         * them.
         */
        private const val VIEW_TYPE_PROVIDER = 0
        private const val VIEW_TYPE_ADD_PROVIDER = 1
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ViewDataBinding>,
        position: Int,
        item: BaseProviderViewModel?
    ) {
        item ?: return
        // A binding of any other class is left unbound.
        when (val binding = holder.binding) {
            is ItemCloudStorageBinding -> bindProvider(binding, item)
            is ItemCloudStorageAddBinding -> bindAddProvider(binding, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        // Any other view type throws IllegalArgumentException, including the -1 that
        // getItemViewType returns for a position outside the list.
        return when (viewType) {
            VIEW_TYPE_PROVIDER -> {
                DataBindingHolder<ViewDataBinding>(
                    ItemCloudStorageBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ))
            }
            VIEW_TYPE_ADD_PROVIDER -> {
                DataBindingHolder<ViewDataBinding>(ItemCloudStorageAddBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ))
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int, list: List<BaseProviderViewModel>): Int {
        val item = list.getOrNull(position) ?: return -1
        return item.getViewModelType()
    }

    fun bindProvider(binding: ItemCloudStorageBinding, item: BaseProviderViewModel) {
        // The cast throws ClassCastException unless the item is a ProviderViewModel, so this must
        // only receive items whose view type maps to ItemCloudStorageBinding.
        val model = item as ProviderViewModel
        binding.viewModel = model

        // 设置图标
        binding.ivProviderIcon.setResourceId(model.provider.drawable)

        // 设置标题
        binding.tvTitle.text = model.getProviderTitle()

    }

    fun bindAddProvider(binding: ItemCloudStorageAddBinding, item: BaseProviderViewModel) {
        binding.viewModel = item as AddProviderViewModel
    }

    class ProviderDiffCallback : DiffUtil.ItemCallback<BaseProviderViewModel>() {
        override fun areItemsTheSame(
            oldItem: BaseProviderViewModel,
            newItem: BaseProviderViewModel
        ): Boolean {
            // Both checks are delegated to the old item, so each view model subclass defines its
            // own identity and content equality.
            return oldItem.areItemsTheSame(newItem)
        }

        override fun areContentsTheSame(
            oldItem: BaseProviderViewModel,
            newItem: BaseProviderViewModel
        ): Boolean {
            return oldItem.areContentsTheSame(newItem)
        }
    }
}
