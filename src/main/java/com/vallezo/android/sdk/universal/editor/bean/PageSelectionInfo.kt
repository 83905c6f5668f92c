/*
 * Groups a page id with a reader selection and its first and last text selections.
 */
package com.vallezo.android.sdk.universal.editor.bean

import com.vallezo.android.sdk.reader.api.ReaderSelection

data class PageSelectionInfo(
    var pageId: String = "",
    var selection: ReaderSelection? = null,
    var firstText: ReaderSelection? = null,
    var lastText: ReaderSelection? = null
)
