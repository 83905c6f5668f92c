/*
 * Holds the inputs for one reader page-range update: an editor bundle, the current content page id
 * and three flags that are fixed once constructed.
 */
package com.vallezo.android.sdk.universal.editor.args

import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.universal.editor.EditorBundle

class ReaderPageRangeUpdateArgs {
    val editorBundle: EditorBundle
    val currentContentPageId: String
    val isInitNewVirtualPage: Boolean
    val isPaginationChanged: Boolean
    val isDocumentInit: Boolean
    /**
     * Unlike the constructor values, these two settings can be changed after construction; they
     * default to 30 and PagePerScreen.SINGLE.
     */
    var minLoadPageCount = 30
    var pagePerScreen = PagePerScreen.SINGLE

    constructor(
        editorBundle: EditorBundle,
        currentContentPageId: String,
        isInitNewVirtualPage: Boolean = false,
        isPaginationChanged: Boolean = false,
        isDocumentInit: Boolean = false
    ) {
        this.editorBundle = editorBundle
        this.currentContentPageId = currentContentPageId
        this.isInitNewVirtualPage = isInitNewVirtualPage
        this.isPaginationChanged = isPaginationChanged
        this.isDocumentInit = isDocumentInit
    }
}
