/*
 * Pairs an EditorBundle with thumbnail-loading arguments for a reader page. It has no behaviour of
 * its own.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.reader.data.LoadReaderPageThumbnailArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle

class ReaderPageDataModel(val editorBundle: EditorBundle, val args: LoadReaderPageThumbnailArgs) {
}
