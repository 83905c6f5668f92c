/*
 * Text view that keeps the resource ids of its text colour and drawable tint and resolves them
 * through ThemeUtils, once in init and again on every tint(). init forces the ellipsis to END.
 * textMaxLines is read from android:maxLines and keeps that limit in step with maxLines.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable

/**
 * Text view that shows at most textMaxLines lines (android:maxLines) and ends the last one with an
 * ellipsis. Its android:textColor and drawableTint resources are resolved through the theme, again
 * on every tint().
 */
class EllipsizingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Tintable {

    /**
     * Setting it also sets maxLines, so the default Int.MAX_VALUE means no line limit.
     */
    var textMaxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            maxLines = value
        }

    /**
     * 0 means the attribute was absent or was not a resource reference, such as a literal colour.
     * applyThemeColors then leaves that colour untouched.
     */
    private var textColorRes = 0
    private var drawableTintRes = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsizingTextView)
        textColorRes = typedArray.getResourceId(R.styleable.EllipsizingTextView_android_textColor, 0)
        drawableTintRes = typedArray.getResourceId(R.styleable.EllipsizingTextView_drawableTint, 0)
        textMaxLines = typedArray.getInt(R.styleable.EllipsizingTextView_android_maxLines, Int.MAX_VALUE)
        typedArray.recycle()
        ellipsize = TextUtils.TruncateAt.END
        applyThemeColors()
    }

    private fun applyThemeColors() {
        if (textColorRes != 0) {
            // The id is resolved again on each call, so a theme change shows up the next time
            // tint() runs.
            setTextColor(ThemeUtils.getThemeColorStateList(context, textColorRes))
        }
        if (drawableTintRes != 0) {
            TextViewCompat.setCompoundDrawableTintList(this, ThemeUtils.getThemeColorStateList(context, drawableTintRes))
        }
    }

    override fun tint() {
        applyThemeColors()
    }
}
