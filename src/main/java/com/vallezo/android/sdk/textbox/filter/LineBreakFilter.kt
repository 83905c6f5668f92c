/*
 * Rewrites plain (non-Spannable) input so that spaces become non-breaking spaces and CRLF or a
 * lone CR becomes LF. A Spannable or null source passes through unchanged, so styled text keeps
 * its spans and its original spacing.
 */
package com.vallezo.android.sdk.textbox.filter

import android.text.InputFilter
import android.text.Spannable
import android.text.Spanned

class LineBreakFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source !is Spannable && source != null) {
            var newSource = source
            newSource = newSource.replace(Regex(" "), "\u00a0")

            if (newSource.contains('\r')) {
                newSource = newSource.replace(Regex("\r\n"), "\n")
                newSource = newSource.replace("\r", "\n")
            }

            return newSource
        }

        return source
    }
}
