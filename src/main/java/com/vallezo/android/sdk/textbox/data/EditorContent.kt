/*
 * Holds editor content as rich-text and plain-text strings, both starting empty.
 */
package com.vallezo.android.sdk.textbox.data

class EditorContent {
    var richText: String = ""
    var plainText: String = ""
}
