/*
 * Edit text that hands length limiting and length reporting to a helper. All three constructors
 * chain to the last one, which uses editTextStyle as the default style, builds the helper and
 * loads its limits from the XML attributes. Unlike the sibling views, getLength falls back to the
 * raw text length when no helper exists. The helper is released on detach.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import com.vallezo.android.sdk.theme.widgets.TintEditText

class MaxLengthEditText : TintEditText {
    private var maxLengthHelper: AppcompatEditTextMaxLengthHelper? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        maxLengthHelper = AppcompatEditTextMaxLengthHelper(this)
        maxLengthHelper?.loadFromAttribute(attrs)
    }

    fun getLength(): Int {
        // Without a helper, this uses the plain character count, and 0 when the text is null.
        return maxLengthHelper?.textLengthDisplay ?: (text?.length ?: 0)
    }

    fun getMaxLength(): Int {
        return maxLengthHelper?.maxLengthDisplay ?: 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        maxLengthHelper?.release()
    }

    fun setMaxLength(maxLength: Int?, customLengthRule: Boolean) {
        // A null maxLength throws NullPointerException at the !!, so callers must pass a value.
        maxLengthHelper?.setMaxLength(maxLength!!, customLengthRule)
    }

    fun setTextChangeCallback(callback: (length: Int, remain: Int) -> Unit) {
        maxLengthHelper?.setTextChangedCallback(callback)
    }
}
