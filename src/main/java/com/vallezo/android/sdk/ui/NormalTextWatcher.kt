/*
 * Text watcher that reports plain character counts. After each edit, it passes the field's current
 * length and maxLength to the inherited callback, and it reports nothing while maxLength is 0 or
 * the text is null.
 */
package com.vallezo.android.sdk.ui

import android.text.Editable
import android.widget.EditText

class NormalTextWatcher(editText: EditText, maxLength: Int = 0) : BaseTextWatcher(editText, maxLength) {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            return
        }
        if (maxLength == 0) {
            return
        }
        callback?.invoke(editText.length() , maxLength)
    }

    override val lengthDisplay get() = editText.length()

    override val maxLengthDisplay get() = maxLength
}
