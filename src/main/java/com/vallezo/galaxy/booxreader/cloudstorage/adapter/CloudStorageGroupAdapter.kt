/*
 * Shows provider groups; each group row holds a nested RecyclerView backed by a
 * CloudStorageAdapter that contains that group's providers. A group row creates its child adapter
 * the first time it is bound and afterwards only submits the new provider list to it. Child clicks
 * and long clicks are forwarded to childItemClick and childItemLongClick with both the group
 * position and the child index. notifyItemChanged reaches into a visible group row to refresh one
 * child item.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.BaseProviderViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.databinding.ItemCloudStorageGroupBinding

/**
 * 云存储组适配器
 * 功能：展示 ProviderGroup 列表，每组包含嵌套的 RecyclerView
 */
class CloudStorageGroupAdapter : BaseDifferAdapter<ProviderGroupViewModel, DataBindingHolder<ItemCloudStorageGroupBinding>>(GroupDiffCallback()) {
    /**
     * Receives the child view, the provider view model, the group position and the child index. It
     * is read only when a row's child adapter is first created, so it must be set before rows are
     * bound.
     */
    var childItemClick: ((View, BaseProviderViewModel, Int, Int) -> Unit)? = null
    var childItemLongClick: ((View, BaseProviderViewModel, Int, Int) -> Unit)? = null
    override fun onBindViewHolder(holder: DataBindingHolder<ItemCloudStorageGroupBinding>, position: Int, item: ProviderGroupViewModel?) {
        item ?: return
        holder.binding.viewModel = item

        // 初始化子列表的适配器（如果尚未初始化）
        val rvContent = holder.binding.recycler

        // A null adapter marks a holder whose nested list has not been set up yet; a recycled
        // holder keeps its adapter and takes the else branch.
        if (rvContent.adapter == null) {
            rvContent.layoutManager = LinearLayoutManager(context)
            val childAdapter = CloudStorageAdapter()
            rvContent.adapter = childAdapter

            // 提交子列表数据
            childAdapter.submitList(item.providerModelList)

            // Copying the property into a local lets the smart cast to non-null hold inside the
            // lambda.
            val onItemClickListener = childItemClick
            if (onItemClickListener != null){
                childAdapter.setOnItemClick(){ itemView, providerModel, index ->
                    onItemClickListener.invoke(itemView, providerModel, position, index)
                }
            }

            val onItemLongClickListener = childItemLongClick
            if (onItemLongClickListener != null){
                childAdapter.setOnItemLongClick(){ itemView, providerModel, index ->
                    onItemLongClickListener.invoke(itemView, providerModel, position, index)
                }
            }
        } else {
            // 复用已有适配器，提交新数据
            val childAdapter = rvContent.adapter as CloudStorageAdapter
            childAdapter.submitList(item.providerModelList)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ItemCloudStorageGroupBinding> {
        val binding = ItemCloudStorageGroupBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return DataBindingHolder<ItemCloudStorageGroupBinding>(binding)
    }

    // 辅助方法：刷新指定分组中的子项
    fun notifyItemChanged(position: Int, childPosition: Int) {
        // Returns without effect when the group row has no view holder, for example when it is
        // scrolled off screen; otherwise only the given child row is rebound.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? DataBindingHolder<ItemCloudStorageGroupBinding> ?: return
        val childAdapter = holder.binding.recycler.adapter
        childAdapter?.notifyItemChanged(childPosition)
    }

    class GroupDiffCallback : DiffUtil.ItemCallback<ProviderGroupViewModel>() {
        override fun areItemsTheSame(oldItem: ProviderGroupViewModel,
                                     newItem: ProviderGroupViewModel): Boolean {
            return oldItem.areItemsTheSame(newItem)
        }

        override fun areContentsTheSame(oldItem: ProviderGroupViewModel,
                                        newItem: ProviderGroupViewModel): Boolean {
            return oldItem.areContentsTheSame(newItem)
        }
    }
}
