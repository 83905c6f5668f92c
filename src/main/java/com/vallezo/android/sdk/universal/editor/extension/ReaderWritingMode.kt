/*
 * Maps each reader writing mode to the annotation writing mode of the same name, and maps a reader
 * selection through its own writing mode.
 */
package com.vallezo.android.sdk.universal.editor.extension

import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode

fun ReaderWritingMode.toAnnotationWritingMode(): WritingMode {
    // The when has no else branch, so it must cover every ReaderWritingMode value, and any new
    // value needs a branch here.
    return when(this) {
        ReaderWritingMode.UNKNOWN -> WritingMode.UNKNOWN
        ReaderWritingMode.HORIZONTAL -> WritingMode.HORIZONTAL
        ReaderWritingMode.VERTICAL_LR -> WritingMode.VERTICAL_LR
        ReaderWritingMode.VERTICAL_RL -> WritingMode.VERTICAL_RL
    }
}

fun ReaderSelection.toAnnotationWritingMode(): WritingMode {
    return this.writingMode().toAnnotationWritingMode()
}
