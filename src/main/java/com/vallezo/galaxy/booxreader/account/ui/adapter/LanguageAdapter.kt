/*
 * Shows a list of LanguageType choices with one of them marked as selected. Setting selectLanguage
 * redraws every row. Each bind shows the check icon and the selected text state only for the entry
 * equal to selectLanguage. Rows use plain view holders that find their views by id once, when they
 * are created.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.settings.data.LanguageType

class LanguageAdapter : BaseQuickAdapter<LanguageType, LanguageAdapter.MenuHolder>() {
    /**
     * Defaults to simplified Chinese until it is set. The setter rebinds the whole list because
     * any row may gain or lose the mark.
     */
    var selectLanguage: LanguageType = LanguageType.CHINESE_SIMPLIFIED
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: MenuHolder, position: Int, item: LanguageType?) {
        item ?: return
        holder.tvName.text = ResManager.getString(item.displayName)
        // Hides the divider under the last row only; with 4 items, rows 0 to 2 show it and row 3
        // does not.
        holder.divider.isVisible = position != this.itemCount - 1
        // The icon and the text selection both follow equality with selectLanguage.
        holder.isSelect().setViewVisibleOrInvisible(item == selectLanguage)
        holder.tvName.isSelected = item == selectLanguage
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MenuHolder {
        return MenuHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_app_reader_select_menu, parent, false)
        )
    }

    class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once here, so binding does no id lookups.
         */
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val selectedIcon: ImageView = itemView.findViewById(R.id.ivSelected)
        val divider: View = itemView.findViewById(R.id.divider)
        fun isSelect() = selectedIcon
        fun getItemView(): View = itemView
    }
}
