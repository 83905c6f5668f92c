/*
 * Pairs a document Uri with a password and extension name, which both start empty and are set
 * later.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.net.Uri

class DocumentFileEntry(val fileUri: Uri) {

    var filePassword = ""
    var extensionName = ""
}
