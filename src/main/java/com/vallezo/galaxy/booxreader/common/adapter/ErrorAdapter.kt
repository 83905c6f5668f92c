/*
 * Binds ErrorViewModel items into ItemErrorBinding rows, each showing the item title in 《》
 * brackets followed by an optional suffix string, plus an error line taken from the item's
 * throwable. onCreateViewHolder inflates the row and onBindViewHolder fills it. The ErrorCode
 * resolved during binding is also what a tap on the error text passes to showErrorToast.
 */
package com.vallezo.galaxy.booxreader.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.utils.ThrowableUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemErrorBinding

class ErrorAdapter(val titleSuffixResId: Int = 0) : BaseQuickAdapter<ErrorViewModel, DataBindingHolder<ItemErrorBinding>>() {

    override fun onBindViewHolder(holder: DataBindingHolder<ItemErrorBinding>, position: Int, item: ErrorViewModel?) {
        if (item == null) {
            return
        }
        holder.binding.tvTitle.text = "《${item.title}》${ResManager.getStringSafely(titleSuffixResId)}"

        // A null throwable leaves errorCode null; otherwise ThrowableUtils maps the throwable to
        // an ErrorCode.
        val errorCode = item.throwable?.let { ThrowableUtils.run { it.getErrorCode() } }
        errorCode?.getErrorMessage()?.let {
            holder.binding.tvError.text = it
        } ?: let {
            holder.binding.tvError.text = ResManager.getStringSafely(R.string.error_code) + ":${errorCode?.code}"
        }
        holder.binding.executePendingBindings()

        // The listener is set again on every bind, so a recycled row toasts the code of the item
        // it currently shows.
        holder.binding.tvError.click { showErrorToast(errorCode) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ItemErrorBinding> {
        val binding = ItemErrorBinding.inflate(LayoutInflater.from(context), parent, false)
        return DataBindingHolder(binding)
    }

    /**
     * Does nothing for a null code; otherwise shows the code's message as a toast.
     */
    fun showErrorToast(errorCode: ErrorCode?) {
        errorCode?.let {
            ToastUtils.show(it.getErrorMessage())
        }
    }
}
