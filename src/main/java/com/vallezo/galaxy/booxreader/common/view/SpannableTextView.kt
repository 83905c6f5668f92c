/*
 * Text view that wraps whatever text it receives with a prefix and a suffix, each in its own
 * colour, read from the NecessaryTextView styleable attributes. Both its own setter and the
 * standard setText go through setSpannableText. That method resolves the colours and hands the
 * built spannable to the superclass setter.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.extension.buildSpanText
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintTextView

class SpannableTextView(context: Context, attrs: AttributeSet?) : TintTextView(context, attrs) {
    private var prefixText:String = ""
    private var suffixText: String = ""
    /**
     * Holds a colour resource id, not a colour. It is resolved to a colour on each
     * setSpannableText call.
     */
    private var prefixTextColor: Int = R.color.red_warning
    private var suffixTextColor: Int = R.color.red_warning
    init {
        context.obtainStyledAttributes(
            attrs,
            com.vallezo.galaxy.booxreader.R.styleable.NecessaryTextView
        ).apply {
            prefixText = getString(com.vallezo.galaxy.booxreader.R.styleable.NecessaryTextView_prefixText) ?: ""
            suffixText = getString(com.vallezo.galaxy.booxreader.R.styleable.NecessaryTextView_suffixText) ?: ""
            prefixTextColor = getResourceId(com.vallezo.galaxy.booxreader.R.styleable.NecessaryTextView_prefixTextColor, R.color.red_warning)
            suffixTextColor = getResourceId(com.vallezo.galaxy.booxreader.R.styleable.NecessaryTextView_suffixTextColor, R.color.red_warning)
            recycle()
        }
        // Re-applies the text the superclass already holds, so it gains the prefix and suffix read
        // above.
        setSpannableText(text)
    }

    private fun resetDefaultColors() {
        // These fields hold zero if setText is reached from the superclass constructor before this
        // class's initializers run. A zero id falls back to red_warning.
        if (prefixTextColor == 0) {
            prefixTextColor = R.color.red_warning
        }
        if (suffixTextColor == 0) {
            suffixTextColor = R.color.red_warning
        }
    }

    @SuppressLint("NewApi")
    fun setSpannableText(originalText:CharSequence) {
        resetDefaultColors()
        val prefixColor = ThemeUtils.getColorById(prefixTextColor)
        val suffixColor = ThemeUtils.getColorById(suffixTextColor)
        // Calls the superclass setter directly, so the override below is not re-entered.
        super.setText(buildSpanText(originalText, prefixText, suffixText, prefixColor, suffixColor), null)
    }

    //将原生的也复写下，外部设置的文本同样加上前后缀
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        setSpannableText(text ?: "")
    }

}
