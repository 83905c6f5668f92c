/*
 * Text input edit field that hands length limiting and length reporting to a helper. The helper is
 * created in the two-argument constructor, which also reads the limit settings from the XML
 * attributes. The display getters return 0 when no helper exists. The helper is released when the
 * view detaches from its window.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import com.vallezo.android.sdk.theme.widgets.TintTextInputEditTextView

class MaxLengthInputTextEdit : TintTextInputEditTextView {
    private var maxLengthHelper: AppcompatEditTextMaxLengthHelper? = null

    /**
     * Passes null attributes so that code-built views still get a helper.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        maxLengthHelper = AppcompatEditTextMaxLengthHelper(this)
        maxLengthHelper?.loadFromAttribute(attrs)
    }

    fun getLengthDisplay(): Int {
        return maxLengthHelper?.textLengthDisplay ?: 0
    }

    fun getMaxLengthDisplay(): Int {
        return maxLengthHelper?.maxLengthDisplay ?: 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        maxLengthHelper?.release()
    }

    fun setMaxLength(maxLength: Int?, customLengthRule: Boolean) {
        // maxLength must be non-null, because the !! throws NullPointerException on null.
        maxLengthHelper?.setMaxLength(maxLength!!, customLengthRule)
    }

    fun setTextChangeCallback(callback: (length: Int, remain: Int) -> Unit) {
        maxLengthHelper?.setTextChangedCallback(callback)
    }
}
