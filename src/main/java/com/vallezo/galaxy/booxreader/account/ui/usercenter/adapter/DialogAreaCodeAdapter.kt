/*
 * Shows each area code as a row whose button uses the theme primary color when its code equals
 * currentCode, and the normal text color otherwise. Tapping the button passes that row's model to
 * onSelect. currentCode changes only through updateAreaCode, which rebinds every row so the
 * highlight follows the new code.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.skin.R
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel
import com.vallezo.galaxy.booxreader.databinding.ItemAreaCodeBinding

class DialogAreaCodeAdapter(
    private val onSelect: (model: AreaCodeModel) -> Unit,
    private var currentCode: String
) : BaseQuickAdapter<AreaCodeModel, DataBindingHolder<ItemAreaCodeBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemAreaCodeBinding>,
        position: Int, item: AreaCodeModel?
    ) {
        item?.apply {
            holder.binding.model = this
            // Odd positions hide the divider and even ones show it. Both branches are needed
            // because a recycled holder keeps its last visibility.
            if (position %2 != 0) {
                holder.binding.vDivider.visibility = View.GONE
            }else{
                holder.binding.vDivider.visibility = View.VISIBLE
            }
            Debug.d(DialogAreaCodeAdapter::class.java,"item.code:${item.code};currCode:$currentCode")
            if(item.code == currentCode){
                holder.binding.btn.setTextColor(ThemeUtils.getColorById(R.color.theme_primary_color_01))
            }else{
                holder.binding.btn.setTextColor(ThemeUtils.getColorById(R.color.theme_text_color_01))
            }
            holder.binding.btn.setOnClickListener {
                onItemClick(item,it)
            }
            // Applies the new model at once rather than on the next frame, so a recycled row does
            // not briefly show the previous item.
            holder.binding.executePendingBindings()
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemAreaCodeBinding> {
        return DataBindingHolder(ItemAreaCodeBinding.inflate(LayoutInflater.from(context), parent, false))

    }

    private fun onItemClick(model: AreaCodeModel, view: View) {
        onSelect(model)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAreaCode(code: String){
        currentCode = code
        // Every row is rebound because the old and new matching rows can be anywhere in the list.
        notifyDataSetChanged()
    }

}
