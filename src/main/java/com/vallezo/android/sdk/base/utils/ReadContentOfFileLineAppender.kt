/*
 * Appends each line to the builder with no separator between lines.
 */
package com.vallezo.android.sdk.base.utils

internal class ReadContentOfFileLineAppender(val total: StringBuilder) : (String) -> Unit {
    override fun invoke(line: String) {
        total.append(line)
    }
}
