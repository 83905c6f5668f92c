/*
 * Builds the views for the primary text-selection menu, where each menu entry becomes an inflated
 * icon-and-label item of fixed width, with thin theme-coloured divider views between entries.
 * Items and dividers take their height from the dp_62 dimension set at construction. Every item
 * gets the ripple background and padding, and its click is forwarded to the shared callback with
 * the menu type and the view itself.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintView
import com.vallezo.galaxy.booxreader.databinding.ItemReadTextSelectionBinding
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

class PrimarySelectionMenuAdapter(val context: Context) : BaseSelectionMenuAdapter(context) {

    private val horizontalPadding = ResManager.getDimens(R.dimen.dp_4)
    /**
     * Width includes the padding on both sides, so after applyMenuItemStyle pads the item, its
     * content still has the full dp_48 width.
     */
    private val itemWidth = ResManager.getDimens(R.dimen.dp_48) + horizontalPadding * 2
    init {
        // Set in init so the dividers and items built later share this height.
        height = ResManager.getDimens(R.dimen.dp_62)
    }

    override fun createDividerView(index: Int): View {
        return TintView(context).apply {
            setLayoutParams(
                ResManager.getDimens(R.dimen.dp_0_5),
                this@PrimarySelectionMenuAdapter.height
            )
            setBackgroundResource(com.vallezo.galaxy.booxreader.R.color.theme_reader_divider_color_08)
        }
    }

    override fun createMenuView(index: Int, menu: SelectionMenuType): View {
        return when {
            menu.isIconText() -> createMenuItemView(menu)
            else -> {
                createMenuItemView(menu)
            }
        }.apply {
            // 设置基础样式
            applyMenuItemStyle(this)
            // 设置点击事件
            setOnClickListener { callback?.onMenuClick(menu, this) }
        }
    }

    private fun createMenuItemView(item: SelectionMenuType): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemReadTextSelectionBinding.inflate(layoutInflater)
        binding.ivMenuIcon.setImageResource(item.imageResId)
        binding.tvMenuName.text = ResManager.getStringSafely(item.textResId)
        return binding.root.apply {
            setLayoutParams(
                itemWidth,
                this@PrimarySelectionMenuAdapter.height
            )
        }
    }

    private fun applyMenuItemStyle(view: View) {
        view.apply {
            isClickable = true
            background = ThemeUtils.getThemeDrawable(com.vallezo.galaxy.booxreader.R.drawable.ripple_page_menu_white)
            // Padding is applied after the background because assigning a background can replace
            // the view's padding with the drawable's own.
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
    }

}
