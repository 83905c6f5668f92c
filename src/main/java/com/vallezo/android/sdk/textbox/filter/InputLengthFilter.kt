/*
 * Caps editor input at a length limit. filter first shows a toast when the box is editing and the
 * text is at or past the resource maximum, then truncateInput decides how much of the inserted
 * range fits. effectiveMaxLength is never below the configured max and grows to the current text
 * length, so content that is already longer stays accepted. When the editor text is empty,
 * originContentLen is used instead.
 */
package com.vallezo.android.sdk.textbox.filter

import android.text.InputFilter
import android.text.Spanned
import com.onegravity.rteditor.RTEditText
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.textbox.widget.TextBoxView

class InputLengthFilter(private val textBox: TextBoxView, private val rtEditor: RTEditText) : InputFilter.LengthFilter(ResManager.getInteger(R.integer.editor_content_max_length)) {
    var originContentLen = 0

    private fun truncateInput(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Room left after dest[dstart, dend) is replaced; e.g. limit 10, dest 8 chars, replacing 2
        // leaves 10 - 6 = 4.
        val remaining = effectiveMaxLength - (dest.length - (dend - dstart))
        if (remaining <= 0) {
            return ""
        }
        // Returning null tells InputFilter to accept the source unchanged.
        if (remaining >= end - start) {
            return null
        }
        var keep = remaining + start
        // Keeps a surrogate pair from being split; if dropping the high surrogate leaves nothing,
        // nothing is inserted.
        if (Character.isHighSurrogate(source!![keep - 1]) && --keep == start) {
            return ""
        }
        return source.subSequence(start, keep)
    }

    private val effectiveMaxLength: Int
        get() {
            val currentLength = rtEditor.text?.length ?: 0
            return if (currentLength <= 0) {
                Math.max(max, originContentLen)
            } else Math.max(max, currentLength)
        }

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val currentLength = rtEditor.text?.length ?: 0
        if (textBox.isEditing() && currentLength >= max) {
            val log = "input exceeds max len $max, current len: $currentLength"
            Debug.i(InputLengthFilter::class.java, log)
            ToastUtils.show(R.string.text_box_input_exceed_max_len, false)
        }
        return truncateInput(source, start, end, dest, dstart, dend)
    }
}
