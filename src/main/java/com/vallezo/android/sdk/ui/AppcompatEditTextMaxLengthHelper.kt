/*
 * Enforces a maximum text length on an EditText, set either from XML attributes or from code. It
 * pairs an input filter that blocks longer input with a text watcher that reports the length. The
 * customLengthRule flag selects CustomLengthFilter and CustomTextWatcher in place of the platform
 * LengthFilter and NormalTextWatcher. The watcher is rebuilt on each apply, and release detaches
 * it.
 */
package com.vallezo.android.sdk.ui

import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

import com.vallezo.android.sdk.skin.R

class AppcompatEditTextMaxLengthHelper(private val view: EditText) {

    private var textWatcher: BaseTextWatcher? = null
    private var lengthFilter: InputFilter? = null
    private var maxLength: Int = 0
    private var customLengthRule: Boolean = false

    /**
     * Falls back to the raw character count when no watcher is attached.
     */
    val textLengthDisplay: Int
        get() = textWatcher?.lengthDisplay ?: view.text.length

    /**
     * Zero when no watcher is attached.
     */
    val maxLengthDisplay: Int
        get() = textWatcher?.maxLengthDisplay ?: 0

    fun loadFromAttribute(attrs: AttributeSet?) {
        val ta = view.context.obtainStyledAttributes(attrs, R.styleable.TintTextEditTextMaxLengthHelper)
        customLengthRule = ta.getBoolean(R.styleable.TintTextEditTextMaxLengthHelper_enableLengthRule, false)
        maxLength = ta.getInt(R.styleable.TintTextEditTextMaxLengthHelper_android_maxLength, 0)
        apply()
        ta.recycle()
    }

    private fun apply() {
        // A maximum of zero or less leaves any existing filter and watcher in place.
        if (maxLength > 0) {
            attachWatcher()
            applyFilter()
        }
    }

    fun setTextChangedCallback(callback: (Int, Int)->Unit) {
        // Attaches a watcher on demand, built with the current maxLength and rule, even when no
        // maximum was set.
        if (textWatcher == null) {
            attachWatcher()
        }
        textWatcher?.setTextChangeCallback(callback)
    }

    fun setMaxLength(maxLength: Int, customLengthRule: Boolean) {
        this.maxLength = maxLength
        this.customLengthRule = customLengthRule
        apply()
    }

    private fun applyFilter() {
        lengthFilter = if (customLengthRule) {
            CustomLengthFilter(maxLength)
        } else {
            InputFilter.LengthFilter(maxLength)
        }
        // Replaces every filter already on the view instead of adding to them.
        view.filters = arrayOf(lengthFilter!!)
    }

    private fun attachWatcher() {
        // Removing the previous watcher first keeps a single listener attached across repeated
        // apply calls.
        release()
        textWatcher = if (customLengthRule) {
            CustomTextWatcher(view, maxLength)
        } else {
            NormalTextWatcher(view, maxLength)
        }
        view.addTextChangedListener(textWatcher)
    }

    fun release() {
        textWatcher?.let {
            view.removeTextChangedListener(it)
            textWatcher = null
        }
    }

}
