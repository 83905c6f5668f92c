package com.vallezo.android.sdk.ui

import android.text.InputFilter

object CharFilter {

    /**
     * Rejects the whole inserted text if any of its characters fails the filter.
     */
    fun toInputFilter(filter: (Char) -> Boolean): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            for (index in source!!.indices) {
                if (!filter.invoke(source[index])) {
                    // An empty result drops the whole insertion, so pasting "a b" inserts nothing
                    // at all rather than "ab".
                    return@InputFilter ""
                }
            }
            source
        }
    }

    val BLANK_SPACE_FILTER: (char: Char) -> Boolean = { char ->
        char != ' '
    }

    val BLANK_SPACE_INPUT_FILTER: InputFilter = toInputFilter(BLANK_SPACE_FILTER)
}
