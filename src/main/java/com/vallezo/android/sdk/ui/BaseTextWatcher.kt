/*
 * Abstract TextWatcher that holds an EditText, a maximum length and an optional two-Int callback.
 * Its watcher methods do nothing, and subclasses supply the displayed length values.
 */
package com.vallezo.android.sdk.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

abstract class BaseTextWatcher(val editText: EditText, var maxLength: Int = 0) : TextWatcher {
    var callback: ((Int, Int) -> Unit)? = null
    fun setTextChangeCallback(callback: (Int, Int) -> Unit){
        this.callback = callback
    }

    /**
     * Zero or negative values are ignored, so maxLength keeps its previous value.
     */
    fun updateMaxLength(maxLength: Int){
        if (maxLength > 0){
            this.maxLength = maxLength
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    abstract val maxLengthDisplay: Int

    abstract val lengthDisplay: Int
}
