/*
 * A RichTextView that enables fitContentHeight at construction. It applies the primary text and
 * icon color after each setRichText and whenever tint() is called, so new content and theme
 * changes use the same color.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R

class NotificationRichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RichTextView(context, attrs, defStyleAttr), Tintable {

    init {
        configureContentHeight()
    }

    private fun configureContentHeight() {
        fitContentHeight(true)
    }

    override fun setRichText(richText: String) {
        super.setRichText(richText)
        setAdaptiveTextColor(R.color.text_icon_primary_color)
    }

    override fun tint() {
        setAdaptiveTextColor(R.color.text_icon_primary_color)
    }
}
