/*
 * Supplies fixed header rows that carry no bound data. The two entries added at construction each
 * inflate item_area_code_header, and the string values themselves are never read.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.vallezo.galaxy.booxreader.R

class DialogAreaCodeHeaderAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    companion object{
        const val TAG = "DialogAreaCodeHeaderAda"
    }
    init {
        // 添加数据(Add data)
        add(TAG)
        add(TAG)
    }
    /**
     * Nothing is bound, so every header row shows only its layout's static content.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_area_code_header, parent)
    }
}
