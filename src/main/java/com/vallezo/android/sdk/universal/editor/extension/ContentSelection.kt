/*
 * Builds SaveTextExcerptArgs for saving a text excerpt, either from a live reader selection or
 * from a stored annotation bean. Both builders fill the same fields and read the excerpt attribute
 * from the same shared option. Both also store a copy of the given BoxInfo as the virtual page
 * box.
 */
package com.vallezo.android.sdk.universal.editor.extension

import com.vallezo.android.sdk.base.extension.replaceLinebreakFromParagraph
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.SaveTextExcerptArgs
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

/**
 * The rectangles are copied as a list and the quote has its paragraph line breaks replaced. Both
 * ends of the selection range are stored as strings.
 */
fun ReaderSelection.toSaveTextExcerptArgs(boxInfo: BoxInfo): SaveTextExcerptArgs {
    return SaveTextExcerptArgs().also {
        it.displayRectFList = rectangles().copyRectFList()
        it.quote = text().replaceLinebreakFromParagraph()
        it.startPosition = selectionRange().startPosition.asString()
        it.endPosition = selectionRange().endPosition.asString()
        it.writingMode = toAnnotationWritingMode()
        it.excerptAttr = MMKVNote.getExcerptShapeAttrOption().forceGet().copy()
        it.virtualPageBoxInfo = boxInfo.copy()
    }
}

fun AnnotationInfoBean.toSaveTextExcerptArgs(boxInfo: BoxInfo): SaveTextExcerptArgs {
    // mapRect rewrites the RectF it is given, so it runs on each copy() and the bean's own
    // rectFList is left unmapped; the mapped copies form a new mutable list.
    val matrix = boxInfo.noteRenderMatrix()
    val rectList = rectFList.map {
        it.copy().also { rectF ->
            matrix.mapRect(rectF)
        }
    }.toMutableList()
    return SaveTextExcerptArgs().also {
        it.displayRectFList = rectList
        it.quote = quote
        it.startPosition = startPosition
        it.endPosition = endPosition
        it.writingMode = writingMode
        it.excerptAttr = MMKVNote.getExcerptShapeAttrOption().forceGet().copy()
        it.virtualPageBoxInfo = boxInfo.copy()
    }
}
