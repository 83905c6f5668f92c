/*
 * Helpers for EditText input filters, which change the filters array by copying it to a list,
 * editing that list and assigning a new array back. A style helper sets the text color,
 * background, size and padding of a TintEditText, and another shows the illegal-character message
 * as an error with a transparent icon.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.widget.EditText
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintEditText

/**
 * With front true the filter goes to index 0 and runs before existing filters; for example [A, B]
 * with C in front gives [C, A, B].
 */
fun EditText.addFilter(filter: InputFilter, front: Boolean = false) {
    getAllFilters().apply {
        if (front) {
            add(0, filter)
        } else {
            add(filter)
        }
        filters = toTypedArray()
    }
}

fun EditText.getAllFilters(): MutableList<InputFilter> = filters.toMutableList()

fun EditText.removeAllFilters() {
    filters = emptyArray()
}

fun TintEditText.setCommonEditUiStyle() {
    setTextColor(ThemeUtils.getColorById(com.vallezo.android.sdk.skin.R.color.theme_text_color_01))
    setBackgroundResource(R.drawable.selector_edit_text_search)
    setWidth(ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_352))
    setHeight(ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_50))
    val padding = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16)
    setPadding(padding, 0, padding, 0)
}

/**
 * show illegal char filtered error
 */
fun EditText.showIllegalCharFilteredMessage() {
    val illegalCharFilteredMessage = ResManager.getStringSafely(com.vallezo.android.sdk.base.R.string.illegal_char_filter)
    // setError with a drawable needs its bounds set, so a 16dp square is given; being transparent,
    // the icon takes space but shows nothing.
    val transparentErrorIcon = ColorDrawable(Color.TRANSPARENT).apply {
        val padding = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16)
        setBounds(0, 0, padding, padding)
    }
    setError(illegalCharFilteredMessage, transparentErrorIcon)
}
