package com.vallezo.galaxy.booxreader.read.data

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vallezo.android.sdk.note.common.shape.extension.getAnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.galaxy.booxreader.R

/**
 * 划线菜单项：一级菜单的功能项，二级菜单的划线样式（HIGHLIGHT、UNDERLINE、WAVY_LINE）和划线颜色。
 *
 * The sub-menu lists pair every style with the colour selected beside it and every colour with
 * the selected style: relateMenu holds the ordinal of that partner and selected marks the current
 * choice. Both are set when a sub-menu list is built.
 */
enum class SelectionMenuType(
    @DrawableRes val imageResId: Int,
    @StringRes val textResId: Int,
    @ColorInt val annotationColor: Int = Color.TRANSPARENT,
) {
    TEXT_SELECTION_SAVE(R.drawable.ic_annotation_save, R.string.save),
    TEXT_SELECTION_CLEAR(R.drawable.ic_annotation_clear, R.string.delete),
    TEXT_SELECTION_ADD_NOTE(R.drawable.ic_annotation_add_note, R.string.note),
    TEXT_SELECTION_COPY(R.drawable.ic_annotation_copy, R.string.copy),
    TEXT_SELECTION_DIC(R.drawable.ic_annotation_dict, R.string.dictionary),
    TEXT_SELECTION_TRANSLATE(R.drawable.ic_annotation_translate, R.string.translate),
    TEXT_SELECTION_EXCERPT(R.drawable.ic_annotation_quote_card, R.string.excerpt),

    HIGHLIGHT(R.drawable.ic_annotation_highlight, R.string.highlight),
    UNDERLINE(R.drawable.ic_annotation_underline, R.string.underline),
    WAVY_LINE(R.drawable.ic_annotation_wave_line, R.string.wavy_line),

    TEXT_SELECTION_COLOR_RED(R.drawable.ic_annotation_color_red, R.string.red, Color.RED),
    /**
     * Color.YELLOW is AnnotationInfoBean's default colour.
     */
    TEXT_SELECTION_COLOR_YELLOW(R.drawable.ic_annotation_color_yellow, R.string.yellow, Color.YELLOW),
    TEXT_SELECTION_COLOR_GREEN(R.drawable.ic_annotation_color_green, R.string.green, Color.GREEN),
    TEXT_SELECTION_COLOR_PURPLE(R.drawable.ic_annotation_color_purele, R.string.purple, Color.rgb(128, 0, 128));

    /**
     * Ordinal of the partner entry, -1 until a sub-menu list pairs this entry.
     */
    var relateMenu: Int = -1
    var selected: Boolean = false

    fun isIconText(): Boolean = imageResId != 0 && textResId != 0

    companion object {
        val textSelectionMenuTypes: List<SelectionMenuType> = listOf(
            TEXT_SELECTION_SAVE,
            TEXT_SELECTION_ADD_NOTE,
            TEXT_SELECTION_COPY,
            TEXT_SELECTION_DIC,
            TEXT_SELECTION_TRANSLATE,
            TEXT_SELECTION_EXCERPT
        )

        val annotationSelectionMenuTypes: List<SelectionMenuType> = listOf(
            TEXT_SELECTION_CLEAR,
            TEXT_SELECTION_ADD_NOTE,
            TEXT_SELECTION_COPY,
            TEXT_SELECTION_DIC,
            TEXT_SELECTION_TRANSLATE,
            TEXT_SELECTION_EXCERPT
        )

        private val annotationTypes = listOf(HIGHLIGHT, UNDERLINE, WAVY_LINE)
        private val annotationColors = listOf(
            TEXT_SELECTION_COLOR_RED,
            TEXT_SELECTION_COLOR_YELLOW,
            TEXT_SELECTION_COLOR_GREEN,
            TEXT_SELECTION_COLOR_PURPLE
        )

        fun isAnnotationMenuType(menu: SelectionMenuType): Boolean = menu in annotationTypes

        fun isAnnotationMenuColor(menu: SelectionMenuType): Boolean = menu in annotationColors

        fun isAnnotationMenuTypeOrColor(menu: SelectionMenuType): Boolean =
            isAnnotationMenuType(menu) || isAnnotationMenuColor(menu)

        /**
         * An entry no sub-menu list has paired yet: it has no partner to be saved with.
         */
        fun isRootMenuType(menu: SelectionMenuType): Boolean = menu.relateMenu !in entries.indices

        /**
         * The AnnotationInfoBean style of a style entry; other entries give the default style.
         */
        fun convertAnnotationType(menu: SelectionMenuType): Int {
            return when (menu) {
                UNDERLINE -> AnnotationInfoBean.HIGHLIGHT_STYLE_UNDERLINE
                WAVY_LINE -> AnnotationInfoBean.HIGHLIGHT_STYLE_WAVY_LINE
                else -> AnnotationInfoBean.HIGHLIGHT_STYLE_HIGHLIGHT
            }
        }

        @DrawableRes
        fun getColorIconRes(menu: SelectionMenuType): Int = menu.imageResId

        /**
         * The colour entry (first) and the style entry (second) of a stored style and colour. Values
         * no entry has fall back to AnnotationInfoBean's defaults, highlight and yellow.
         */
        fun getSelectionAnnotationInfo(style: Int, color: Int): Pair<SelectionMenuType, SelectionMenuType> {
            val typeMenu = annotationTypes.firstOrNull { convertAnnotationType(it) == style } ?: HIGHLIGHT
            val colorMenu = annotationColors.firstOrNull { it.annotationColor == color } ?: TEXT_SELECTION_COLOR_YELLOW
            return colorMenu to typeMenu
        }

        /**
         * The style entries, each paired with selectColor; selectType is the selected one.
         */
        fun getAnnotationTypeSubMenus(selectType: SelectionMenuType, selectColor: SelectionMenuType): List<SelectionMenuType> {
            annotationTypes.forEach {
                it.relateMenu = selectColor.ordinal
                it.selected = it == selectType
            }
            return annotationTypes
        }

        /**
         * The colour entries, each paired with selectType; selectColor is the selected one.
         */
        fun getAnnotationColorSubMenus(selectType: SelectionMenuType, selectColor: SelectionMenuType): List<SelectionMenuType> {
            annotationColors.forEach {
                it.relateMenu = selectType.ordinal
                it.selected = it == selectColor
            }
            return annotationColors
        }

        fun getAnnotationTypeSubMenus(info: AnnotationSelectionInfo): List<SelectionMenuType> {
            val (colorMenu, typeMenu) = selectionOf(info)
            return getAnnotationTypeSubMenus(typeMenu, colorMenu)
        }

        fun getAnnotationColorSubMenus(info: AnnotationSelectionInfo): List<SelectionMenuType> {
            val (colorMenu, typeMenu) = selectionOf(info)
            return getAnnotationColorSubMenus(typeMenu, colorMenu)
        }

        private fun selectionOf(info: AnnotationSelectionInfo): Pair<SelectionMenuType, SelectionMenuType> {
            val bean = info.annotation.getAnnotationInfoBean() ?: AnnotationInfoBean()
            return getSelectionAnnotationInfo(bean.style, bean.color)
        }
    }
}
