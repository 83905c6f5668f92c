package com.vallezo.android.sdk.replicator.note.data.background

import java.io.Serializable

/**
 * A note's backgrounds: one for the whole document, and those of single pages by page id, which
 * apply unless the document background is in use.
 */
class NoteBackground : Serializable {
    var docBKGround: BkGroundRes = BkGroundRes()
    var pageBKGroundMap: MutableMap<String, BkGroundRes> = HashMap()
    var isUseDocBKGround: Boolean = true
    var bkGroundConfig: BKGroundConfig? = null
}
