/*
 * Holds the inputs for opening a note document: ids, creation info, user id and view size;
 * pageRect turns the first paper rect of noteCreateInfo into an integer Rect, or null.
 */
package com.vallezo.android.sdk.note.common.document.doc

import android.graphics.Rect
import com.vallezo.android.sdk.base.data.Size
import androidx.core.graphics.toRect
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo

class NoteDocBean {


    var documentId: String = ""
    var pageId: String? = null
    var noteCreateInfo: NoteCreateInfo? = null
    var parentUniqueId: String? = null
    var userId: String = ""
    var viewSize: Size = Size()

    fun pageRect(): Rect? = noteCreateInfo?.firstPaperRectF()?.toRect()
}
