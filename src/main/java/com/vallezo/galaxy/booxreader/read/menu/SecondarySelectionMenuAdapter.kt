/*
 * Builds the secondary selection menu row, where each entry is a square view whose side equals the
 * dp_40 height. Colour entries show a colour icon, with a check mark when selected. Other entries
 * draw an AnnotationView whose style and colour come from the entry. The divider between two
 * entries can be dropped when both belong to the same related menu. Clicks reach the callback only
 * for entries that are not already selected.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.extension.setLayoutParams
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout
import com.vallezo.android.sdk.theme.widgets.TintView
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.ItemReadAnnotationSubBinding
import com.vallezo.galaxy.booxreader.databinding.ItemReadTextSelectionSubBinding
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import com.vallezo.galaxy.booxreader.ui.view.AnnotationView

class SecondarySelectionMenuAdapter(val context: Context) : BaseSelectionMenuAdapter(context) {

    init {
        height = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_40)
    }

    override fun createDividerView(index: Int): View? {
        // The first entry is never compared. With checkSameRelateMenu on, relateMenu values 3, 3,
        // 5 give dividers at index 0 and 2 but none at index 1, because a null result means no
        // divider view for that index.
        if (index > 0 && checkSameRelateMenu) {
            if (menus[index].relateMenu == menus[index - 1].relateMenu) {
                return null
            }
        }
        val view = TintView(context)
        view.setLayoutParams(
            ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_0_5),
            height
        )
        view.setBackgroundResource(R.color.theme_reader_divider_color_08)
        return view
    }

    override fun createMenuView(index: Int, menu: SelectionMenuType): View {
        return if (SelectionMenuType.isAnnotationMenuColor(menu)) {
            createColorMenuView(menu)
        } else {
            createAnnotationMenuView(menu)
        }
    }

    private fun createColorMenuView(item: SelectionMenuType): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemReadTextSelectionSubBinding.inflate(layoutInflater)
        val view: TintRelativeLayout = binding.root
        view.setLayoutParams(height, height)
        val colorIconRes = SelectionMenuType.getColorIconRes(item)
        binding.ivMenuIcon.setImageResource(colorIconRes)
        binding.ivSelect.visibility = if (item.selected) View.VISIBLE else View.GONE
        view.setOnClickListener {
            // 只有在未选中时才触发点击事件
            if (!item.selected) {
                callback?.onMenuClick(item, view)
            }
        }
        return view
    }

    private fun createAnnotationMenuView(item: SelectionMenuType): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemReadAnnotationSubBinding.inflate(layoutInflater)
        val convertAnnotationType = SelectionMenuType.convertAnnotationType(item)
        // relateMenu is used as an ordinal into SelectionMenuType.entries, so it must be a valid
        // index or this line throws. The annotation colour of that entry tints the icon.
        val relateColor = SelectionMenuType.entries[item.relateMenu].annotationColor
        binding.ivMenuIcon.apply {
            style = convertAnnotationType
            annotationColor = relateColor
            select = item.selected
            applyAnnotationColors(this)
            // The selected and unselected colours are read again from ThemeUtils each time the
            // view fires its tint callback, instead of keeping the values read at creation.
            tintCallback = {
                applyAnnotationColors(this)
            }
        }
        val view = binding.root
        view.setLayoutParams(height, height)
        // The top marker shows the selected state, and as with colour entries, clicking a selected
        // entry does nothing.
        binding.vTopSelect.visibility = if (item.selected) View.VISIBLE else View.GONE
        view.setOnClickListener {
            if (!item.selected) {
                callback?.onMenuClick(item, view)
            }
        }
        return view
    }

    private fun applyAnnotationColors(annotationView: AnnotationView) {
        annotationView.selectColor = ThemeUtils.getColorById(R.color.theme_reader_color_primary)
        annotationView.unSelectColor = ThemeUtils.getColorById(R.color.theme_reader_color_second)
    }
}
